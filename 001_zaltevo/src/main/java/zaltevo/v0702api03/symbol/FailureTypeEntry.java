package zaltevo.v0702api03.symbol;

import zaltevo.v0702api03.jrpc.RPCError;
import zaltevo.v0702api03.jrpc.XDRInputStream;
import zaltevo.v0702api03.jrpc.XDROutputStream;
import zaltevo.v0702api03.jrpc.XDRType;

/**
 * Encapsulates a recovery failure type result entry data structure.
 */
public class FailureTypeEntry implements XDRType, SYMbolAPIConstants
{
  /**
    * Holds the value of the recFailureType field.
    */
  private RecoveryFailureType recFailureType = new RecoveryFailureType();
  /**
    * Holds the value of the fanFail field.
    */
  private ComponentRef fanFail = new ComponentRef();
  /**
    * Holds the value of the powerSupplyFail field.
    */
  private ComponentRef powerSupplyFail = new ComponentRef();
  /**
    * Holds the value of the miniHubFail field.
    */
  private ComponentRef miniHubFail = new ComponentRef();
  /**
    * Holds the value of the esmFail field.
    */
  private ComponentRef esmFail = new ComponentRef();
  /**
    * Holds the value of the batteryWarn field.
    */
  private ComponentRef batteryWarn = new ComponentRef();
  /**
    * Holds the value of the batteryFail field.
    */
  private ComponentRef batteryFail = new ComponentRef();
  /**
    * Holds the value of the nominalTempWarn field.
    */
  private ComponentRef nominalTempWarn = new ComponentRef();
  /**
    * Holds the value of the maxTempWarn field.
    */
  private ComponentRef maxTempWarn = new ComponentRef();
  /**
    * Holds the value of the upsOnBattery field.
    */
  private ComponentRef upsOnBattery = new ComponentRef();
  /**
    * Holds the value of the nonPreferredPath field.
    */
  private ControllerRef nonPreferredPath = new ControllerRef();
  /**
    * Holds the value of the memParityError field.
    */
  private ControllerRef memParityError = new ControllerRef();
  /**
    * Holds the value of the chFail field.
    */
  private ControllerRef chFail = new ControllerRef();
  /**
    * Holds the value of the volDegraded field.
    */
  private VolumeGroupRef volDegraded = new VolumeGroupRef();
  /**
    * Holds the value of the volFailInterruptedWrite field.
    */
  private VolumeGroupRef volFailInterruptedWrite = new VolumeGroupRef();
  /**
    * Holds the value of the volFailDuringModify field.
    */
  private VolumeGroupRef volFailDuringModify = new VolumeGroupRef();
  /**
    * Holds the value of the volFail field.
    */
  private VolumeGroupRef volFail = new VolumeGroupRef();
  /**
    * Holds the value of the volFailMultiRaid field.
    */
  private VolumeGroupRef volFailMultiRaid = new VolumeGroupRef();
  /**
    * Holds the value of the volFailDuringModifyMultiRaid field.
    */
  private VolumeGroupRef volFailDuringModifyMultiRaid = new VolumeGroupRef();
  /**
    * Holds the value of the volImpaired field.
    */
  private VolumeRef volImpaired = new VolumeRef();
  /**
    * Holds the value of the volFailAwaitingInit field.
    */
  private VolumeGroupRef volFailAwaitingInit = new VolumeGroupRef();
  /**
    * Holds the value of the volHotSpareInUse field.
    */
  private VolumeGroupRef volHotSpareInUse = new VolumeGroupRef();
  /**
    * Holds the value of the volGroupOffline field.
    */
  private VolumeGroupRef volGroupOffline = new VolumeGroupRef();
  /**
    * Holds the value of the driveFail field.
    */
  private DriveRef driveFail = new DriveRef();
  /**
    * Holds the value of the driveFailImpendingHigh field.
    */
  private VolumeGroupRef driveFailImpendingHigh = new VolumeGroupRef();
  /**
    * Holds the value of the driveFailImpendingMed field.
    */
  private VolumeGroupRef driveFailImpendingMed = new VolumeGroupRef();
  /**
    * Holds the value of the driveFailImpendingLow field.
    */
  private DriveRef driveFailImpendingLow = new DriveRef();
  /**
    * Holds the value of the driveUncertified field.
    */
  private DriveRef driveUncertified = new DriveRef();
  /**
    * Holds the value of the offlineCtl field.
    */
  private ControllerRef offlineCtl = new ControllerRef();
  /**
    * Holds the value of the passiveCtl field.
    */
  private ControllerRef passiveCtl = new ControllerRef();
  /**
    * Holds the value of the premiumFeature field.
    */
  private PremiumFeature premiumFeature = new PremiumFeature();
  /**
    * Holds the value of the trayCodeMismatch field.
    */
  private TrayRef trayCodeMismatch = new TrayRef();
  /**
    * Holds the value of the driveRedundancyFailure field.
    */
  private DriveLostRedundancyFailure driveRedundancyFailure = new DriveLostRedundancyFailure();
  /**
    * Holds the value of the trayRedundancyFailure field.
    */
  private TrayLostRedundancyFailure trayRedundancyFailure = new TrayLostRedundancyFailure();
  /**
    * Holds the value of the esmRedundancyFailure field.
    */
  private EsmLostRedundancyFailure esmRedundancyFailure = new EsmLostRedundancyFailure();
  /**
    * Holds the value of the trayIDMismatch field.
    */
  private TrayRef trayIDMismatch = new TrayRef();
  /**
    * Holds the value of the trayIDConflicts field.
    */
  private TrayRefList trayIDConflicts = new TrayRefList();
  /**
    * Holds the value of the gbicFailed field.
    */
  private ComponentRef gbicFailed = new ComponentRef();
  /**
    * Holds the value of the miswire field.
    */
  private ControllerRef miswire = new ControllerRef();
  /**
    * Holds the value of the nonFruBatteryWarn field.
    */
  private ControllerRef nonFruBatteryWarn = new ControllerRef();
  /**
    * Holds the value of the nonFruBatteryFail field.
    */
  private ControllerRef nonFruBatteryFail = new ControllerRef();

  /**
    * Creates a new FailureTypeEntry object.
    */
  public FailureTypeEntry()
  {
  }

  /**
    * Creates a new FailureTypeEntry object.
    *
    * @param orig The original FailureTypeEntry object from which
    * this object should be created.
    */
  public FailureTypeEntry(FailureTypeEntry orig)
  {
    // This is a shallow copy. Every field refers to the same member object as in orig. xdrDecode
    // fills those objects in place, so decoding into either entry also changes what the other one
    // holds. A null orig throws NullPointerException here.
    recFailureType = orig.recFailureType;
    fanFail = orig.fanFail;
    powerSupplyFail = orig.powerSupplyFail;
    miniHubFail = orig.miniHubFail;
    esmFail = orig.esmFail;
    batteryWarn = orig.batteryWarn;
    batteryFail = orig.batteryFail;
    nominalTempWarn = orig.nominalTempWarn;
    maxTempWarn = orig.maxTempWarn;
    upsOnBattery = orig.upsOnBattery;
    nonPreferredPath = orig.nonPreferredPath;
    memParityError = orig.memParityError;
    chFail = orig.chFail;
    volDegraded = orig.volDegraded;
    volFailInterruptedWrite = orig.volFailInterruptedWrite;
    volFailDuringModify = orig.volFailDuringModify;
    volFail = orig.volFail;
    volFailMultiRaid = orig.volFailMultiRaid;
    volFailDuringModifyMultiRaid = orig.volFailDuringModifyMultiRaid;
    volImpaired = orig.volImpaired;
    volFailAwaitingInit = orig.volFailAwaitingInit;
    volHotSpareInUse = orig.volHotSpareInUse;
    volGroupOffline = orig.volGroupOffline;
    driveFail = orig.driveFail;
    driveFailImpendingHigh = orig.driveFailImpendingHigh;
    driveFailImpendingMed = orig.driveFailImpendingMed;
    driveFailImpendingLow = orig.driveFailImpendingLow;
    driveUncertified = orig.driveUncertified;
    offlineCtl = orig.offlineCtl;
    passiveCtl = orig.passiveCtl;
    premiumFeature = orig.premiumFeature;
    trayCodeMismatch = orig.trayCodeMismatch;
    driveRedundancyFailure = orig.driveRedundancyFailure;
    trayRedundancyFailure = orig.trayRedundancyFailure;
    esmRedundancyFailure = orig.esmRedundancyFailure;
    trayIDMismatch = orig.trayIDMismatch;
    trayIDConflicts = orig.trayIDConflicts;
    gbicFailed = orig.gbicFailed;
    miswire = orig.miswire;
    nonFruBatteryWarn = orig.nonFruBatteryWarn;
    nonFruBatteryFail = orig.nonFruBatteryFail;
  }

  /**
    * Returns the batteryFail field for this FailureTypeEntry object.
    *
    * @return The batteryFail field for this FailureTypeEntry object.
    */
  public ComponentRef getBatteryFail()
  {
    // Like every getter in this class, this returns the live member object, not a copy. Changes
    // made through it alter what xdrEncode writes when the discriminant is 6.
    return batteryFail;
  }

  /**
    * Returns the batteryWarn field for this FailureTypeEntry object.
    *
    * @return The batteryWarn field for this FailureTypeEntry object.
    */
  public ComponentRef getBatteryWarn()
  {
    return batteryWarn;
  }

  /**
    * Returns the chFail field for this FailureTypeEntry object.
    *
    * @return The chFail field for this FailureTypeEntry object.
    */
  public ControllerRef getChFail()
  {
    return chFail;
  }

  /**
    * Returns the driveFail field for this FailureTypeEntry object.
    *
    * @return The driveFail field for this FailureTypeEntry object.
    */
  public DriveRef getDriveFail()
  {
    // The object returned is also the one xdrDecode fills for code 23. A reference taken before a
    // decode shows the decoded drive afterwards.
    return driveFail;
  }

  /**
    * Returns the driveFailImpendingHigh field for this FailureTypeEntry object.
    *
    * @return The driveFailImpendingHigh field for this FailureTypeEntry
    * object.
    */
  public VolumeGroupRef getDriveFailImpendingHigh()
  {
    return driveFailImpendingHigh;
  }

  /**
    * Returns the driveFailImpendingLow field for this FailureTypeEntry object.
    *
    * @return The driveFailImpendingLow field for this FailureTypeEntry
    * object.
    */
  public DriveRef getDriveFailImpendingLow()
  {
    return driveFailImpendingLow;
  }

  /**
    * Returns the driveFailImpendingMed field for this FailureTypeEntry object.
    *
    * @return The driveFailImpendingMed field for this FailureTypeEntry
    * object.
    */
  public VolumeGroupRef getDriveFailImpendingMed()
  {
    return driveFailImpendingMed;
  }

  /**
    * Returns the driveRedundancyFailure field for this FailureTypeEntry object.
    *
    * @return The driveRedundancyFailure field for this FailureTypeEntry
    * object.
    */
  public DriveLostRedundancyFailure getDriveRedundancyFailure()
  {
    return driveRedundancyFailure;
  }

  /**
    * Returns the driveUncertified field for this FailureTypeEntry object.
    *
    * @return The driveUncertified field for this FailureTypeEntry object.
    */
  public DriveRef getDriveUncertified()
  {
    return driveUncertified;
  }

  /**
    * Returns the esmFail field for this FailureTypeEntry object.
    *
    * @return The esmFail field for this FailureTypeEntry object.
    */
  public ComponentRef getEsmFail()
  {
    return esmFail;
  }

  /**
    * Returns the esmRedundancyFailure field for this FailureTypeEntry object.
    *
    * @return The esmRedundancyFailure field for this FailureTypeEntry object
    */
  public EsmLostRedundancyFailure getEsmRedundancyFailure()
  {
    return esmRedundancyFailure;
  }

  /**
    * Returns the fanFail field for this FailureTypeEntry object.
    *
    * @return The fanFail field for this FailureTypeEntry object.
    */
  public ComponentRef getFanFail()
  {
    return fanFail;
  }

  /**
    * Returns the gbicFailed field for this FailureTypeEntry object.
    *
    * @return The gbicFailed field for this FailureTypeEntry object.
    */
  public ComponentRef getGbicFailed()
  {
    return gbicFailed;
  }

  /**
    * Returns the maxTempWarn field for this FailureTypeEntry object.
    *
    * @return The maxTempWarn field for this FailureTypeEntry object.
    */
  public ComponentRef getMaxTempWarn()
  {
    return maxTempWarn;
  }

  /**
    * Returns the memParityError field for this FailureTypeEntry object.
    *
    * @return The memParityError field for this FailureTypeEntry object.
    */
  public ControllerRef getMemParityError()
  {
    return memParityError;
  }

  /**
    * Returns the miniHubFail field for this FailureTypeEntry object.
    *
    * @return The miniHubFail field for this FailureTypeEntry object.
    */
  public ComponentRef getMiniHubFail()
  {
    return miniHubFail;
  }

  /**
    * Returns the miswire field for this FailureTypeEntry object.
    *
    * @return The miswire field for this FailureTypeEntry object.
    */
  public ControllerRef getMiswire()
  {
    return miswire;
  }

  /**
    * Returns the nominalTempWarn field for this FailureTypeEntry object.
    *
    * @return The nominalTempWarn field for this FailureTypeEntry object.
    */
  public ComponentRef getNominalTempWarn()
  {
    return nominalTempWarn;
  }

  /**
    * Returns the nonFruBatteryFail field for this FailureTypeEntry object.
    *
    * @return The nonFruBatteryFail field for this FailureTypeEntry object.
    */
  public ControllerRef getNonFruBatteryFail()
  {
    return nonFruBatteryFail;
  }

  /**
    * Returns the nonFruBatteryWarn field for this FailureTypeEntry object.
    *
    * @return The nonFruBatteryWarn field for this FailureTypeEntry object.
    */
  public ControllerRef getNonFruBatteryWarn()
  {
    return nonFruBatteryWarn;
  }

  /**
    * Returns the nonPreferredPath field for this FailureTypeEntry object.
    *
    * @return The nonPreferredPath field for this FailureTypeEntry object.
    */
  public ControllerRef getNonPreferredPath()
  {
    return nonPreferredPath;
  }

  /**
    * Returns the offlineCtl field for this FailureTypeEntry object.
    *
    * @return The offlineCtl field for this FailureTypeEntry object.
    */
  public ControllerRef getOfflineCtl()
  {
    return offlineCtl;
  }

  /**
    * Returns the passiveCtl field for this FailureTypeEntry object.
    *
    * @return The passiveCtl field for this FailureTypeEntry object.
    */
  public ControllerRef getPassiveCtl()
  {
    return passiveCtl;
  }

  /**
    * Returns the powerSupplyFail field for this FailureTypeEntry object.
    *
    * @return The powerSupplyFail field for this FailureTypeEntry object.
    */
  public ComponentRef getPowerSupplyFail()
  {
    return powerSupplyFail;
  }

  /**
    * Returns the premiumFeature field for this FailureTypeEntry object.
    *
    * @return The premiumFeature field for this FailureTypeEntry object.
    */
  public PremiumFeature getPremiumFeature()
  {
    return premiumFeature;
  }

  /**
    * Returns the recFailureType field for this FailureTypeEntry object.
    *
    * @return The recFailureType field for this FailureTypeEntry object.
    */
  public RecoveryFailureType getRecFailureType()
  {
    // This returns the discriminant object itself. Changing its value through this reference
    // switches which member xdrEncode writes, and no member is touched.
    return recFailureType;
  }

  /**
    * Returns the trayCodeMismatch field for this FailureTypeEntry object.
    *
    * @return The trayCodeMismatch field for this FailureTypeEntry object.
    */
  public TrayRef getTrayCodeMismatch()
  {
    return trayCodeMismatch;
  }

  /**
    * Returns the trayIDConflicts field for this FailureTypeEntry object.
    *
    * @return The trayIDConflicts field for this FailureTypeEntry object.
    */
  public TrayRefList getTrayIDConflicts()
  {
    // This is the only list-valued member, carried on the wire under code 36.
    return trayIDConflicts;
  }

  /**
    * Returns the trayIDMismatch field for this FailureTypeEntry object.
    *
    * @return The trayIDMismatch field for this FailureTypeEntry object.
    */
  public TrayRef getTrayIDMismatch()
  {
    return trayIDMismatch;
  }

  /**
    * Returns the trayRedundancyFailure field for this FailureTypeEntry object.
    *
    * @return The trayRedundancyFailure field for this FailureTypeEntry object.
    */
  public TrayLostRedundancyFailure getTrayRedundancyFailure()
  {
    return trayRedundancyFailure;
  }

  /**
    * Returns the upsOnBattery field for this FailureTypeEntry object.
    *
    * @return The upsOnBattery field for this FailureTypeEntry object.
    */
  public ComponentRef getUpsOnBattery()
  {
    return upsOnBattery;
  }

  /**
    * Returns the volDegraded field for this FailureTypeEntry object.
    *
    * @return The volDegraded field for this FailureTypeEntry object.
    */
  public VolumeGroupRef getVolDegraded()
  {
    return volDegraded;
  }

  /**
    * Returns the volFail field for this FailureTypeEntry object.
    *
    * @return The volFail field for this FailureTypeEntry object.
    */
  public VolumeGroupRef getVolFail()
  {
    return volFail;
  }

  /**
    * Returns the volFailAwaitingInit field for this FailureTypeEntry object.
    *
    * @return The volFailAwaitingInit field for this FailureTypeEntry object.
    */
  public VolumeGroupRef getVolFailAwaitingInit()
  {
    return volFailAwaitingInit;
  }

  /**
    * Returns the volFailDuringModify field for this FailureTypeEntry object.
    *
    * @return The volFailDuringModify field for this FailureTypeEntry object.
    */
  public VolumeGroupRef getVolFailDuringModify()
  {
    return volFailDuringModify;
  }

  /**
    * Returns the volFailDuringModifyMultiRaid field for this FailureTypeEntry
    * object.
    *
    * @return The volFailDuringModifyMultiRaid field for this
    * FailureTypeEntry object.
    */
  public VolumeGroupRef getVolFailDuringModifyMultiRaid()
  {
    return volFailDuringModifyMultiRaid;
  }

  /**
    * Returns the volFailInterruptedWrite field for this FailureTypeEntry
    * object.
    *
    * @return The volFailInterruptedWrite field for this FailureTypeEntry
    * object.
    */
  public VolumeGroupRef getVolFailInterruptedWrite()
  {
    return volFailInterruptedWrite;
  }

  /**
    * Returns the volFailMultiRaid field for this FailureTypeEntry object.
    *
    * @return The volFailMultiRaid field for this FailureTypeEntry object.
    */
  public VolumeGroupRef getVolFailMultiRaid()
  {
    return volFailMultiRaid;
  }

  /**
    * Returns the volGroupOffline field for this FailureTypeEntry object.
    *
    * @return The volGroupOffline field for this FailureTypeEntry object.
    */
  public VolumeGroupRef getVolGroupOffline()
  {
    return volGroupOffline;
  }

  /**
    * Returns the volHotSpareInUse field for this FailureTypeEntry object.
    *
    * @return The volHotSpareInUse field for this FailureTypeEntry object.
    */
  public VolumeGroupRef getVolHotSpareInUse()
  {
    return volHotSpareInUse;
  }

  /**
    * Returns the volImpaired field for this FailureTypeEntry object.
    *
    * @return The volImpaired field for this FailureTypeEntry object.
    */
  public VolumeRef getVolImpaired()
  {
    return volImpaired;
  }

  /**
    * Sets the batteryFail field for this FailureTypeEntry object.
    *
    * @param batteryFail The batteryFail field for this FailureTypeEntry
    * object.
    */
  public void setBatteryFail(ComponentRef batteryFail)
  {
    // Setting a member leaves recFailureType unchanged. The new object goes on the wire only when
    // the discriminant is 6 and is ignored for every other code. A null here throws
    // NullPointerException in xdrEncode or xdrDecode only when code 6 is selected.
    this.batteryFail = batteryFail;
  }

  /**
    * Sets the batteryWarn field for this FailureTypeEntry object.
    *
    * @param batteryWarn The batteryWarn field for this FailureTypeEntry
    * object.
    */
  public void setBatteryWarn(ComponentRef batteryWarn)
  {
    this.batteryWarn = batteryWarn;
  }

  /**
    * Sets the chFail field for this FailureTypeEntry object.
    *
    * @param chFail The chFail field for this FailureTypeEntry object.
    */
  public void setChFail(ControllerRef chFail)
  {
    this.chFail = chFail;
  }

  /**
    * Sets the driveFail field for this FailureTypeEntry object.
    *
    * @param driveFail The driveFail field for this FailureTypeEntry object.
    */
  public void setDriveFail(DriveRef driveFail)
  {
    this.driveFail = driveFail;
  }

  /**
    * Sets the driveFailImpendingHigh field for this FailureTypeEntry object.
    *
    * @param driveFailImpendingHigh The driveFailImpendingHigh field for this
    * FailureTypeEntry object.
    */
  public void setDriveFailImpendingHigh(VolumeGroupRef driveFailImpendingHigh)
  {
    this.driveFailImpendingHigh = driveFailImpendingHigh;
  }

  /**
    * Sets the driveFailImpendingLow field for this FailureTypeEntry object.
    *
    * @param driveFailImpendingLow The driveFailImpendingLow field for this
    * FailureTypeEntry object.
    */
  public void setDriveFailImpendingLow(DriveRef driveFailImpendingLow)
  {
    this.driveFailImpendingLow = driveFailImpendingLow;
  }

  /**
    * Sets the driveFailImpendingMed field for this FailureTypeEntry object.
    *
    * @param driveFailImpendingMed The driveFailImpendingMed field for this
    * FailureTypeEntry object.
    */
  public void setDriveFailImpendingMed(VolumeGroupRef driveFailImpendingMed)
  {
    this.driveFailImpendingMed = driveFailImpendingMed;
  }

  /**
    * Sets the driveRedundancyFailure field for this FailureTypeEntry object.
    *
    * @param driveRedundancyFailure The driveRedundancyFailure field for this
    * FailureTypeEntry object.
    */
  public void setDriveRedundancyFailure(DriveLostRedundancyFailure driveRedundancyFailure)
  {
    this.driveRedundancyFailure = driveRedundancyFailure;
  }

  /**
    * Sets the driveUncertified field for this FailureTypeEntry object.
    *
    * @param driveUncertified The driveUncertified field for this
    * FailureTypeEntry object.
    */
  public void setDriveUncertified(DriveRef driveUncertified)
  {
    this.driveUncertified = driveUncertified;
  }

  /**
    * Sets the esmFail field for this FailureTypeEntry object.
    *
    * @param esmFail The esmFail field for this FailureTypeEntry object.
    */
  public void setEsmFail(ComponentRef esmFail)
  {
    this.esmFail = esmFail;
  }

  /**
    * Sets the esmRedundancyFailure field for this FailureTypeEntry object.
    *
    * @param esmRedundancyFailure The esmRedundancyFailure field for this
    * FailureTypeEntry object.
    */
  public void setEsmRedundancyFailure(EsmLostRedundancyFailure esmRedundancyFailure)
  {
    this.esmRedundancyFailure = esmRedundancyFailure;
  }

  /**
    * Sets the fanFail field for this FailureTypeEntry object.
    *
    * @param fanFail The fanFail field for this FailureTypeEntry object.
    */
  public void setFanFail(ComponentRef fanFail)
  {
    this.fanFail = fanFail;
  }

  /**
    * Sets the gbicFailed field for this FailureTypeEntry object.
    *
    * @param gbicFailed The gbicFailed field for this FailureTypeEntry
    * object.
    */
  public void setGbicFailed(ComponentRef gbicFailed)
  {
    this.gbicFailed = gbicFailed;
  }

  /**
    * Sets the maxTempWarn field for this FailureTypeEntry object.
    *
    * @param maxTempWarn The maxTempWarn field for this FailureTypeEntry
    * object.
    */
  public void setMaxTempWarn(ComponentRef maxTempWarn)
  {
    this.maxTempWarn = maxTempWarn;
  }

  /**
    * Sets the memParityError field for this FailureTypeEntry object.
    *
    * @param memParityError The memParityError field for this
    * FailureTypeEntry object.
    */
  public void setMemParityError(ControllerRef memParityError)
  {
    this.memParityError = memParityError;
  }

  /**
    * Sets the miniHubFail field for this FailureTypeEntry object.
    *
    * @param miniHubFail The miniHubFail field for this FailureTypeEntry
    * object.
    */
  public void setMiniHubFail(ComponentRef miniHubFail)
  {
    this.miniHubFail = miniHubFail;
  }

  /**
    * Sets the miswire field for this FailureTypeEntry object.
    *
    * @param miswire The miswire field for this FailureTypeEntry object.
    */
  public void setMiswire(ControllerRef miswire)
  {
    this.miswire = miswire;
  }

  /**
    * Sets the nominalTempWarn field for this FailureTypeEntry object.
    *
    * @param nominalTempWarn The nominalTempWarn field for this
    * FailureTypeEntry object.
    */
  public void setNominalTempWarn(ComponentRef nominalTempWarn)
  {
    this.nominalTempWarn = nominalTempWarn;
  }

  /**
    * Sets the nonFruBatteryFail field for this FailureTypeEntry object.
    *
    * @param nonFruBatteryFail The nonFruBatteryFail field for this
    * FailureTypeEntry object.
    */
  public void setNonFruBatteryFail(ControllerRef nonFruBatteryFail)
  {
    this.nonFruBatteryFail = nonFruBatteryFail;
  }

  /**
    * Sets the nonFruBatteryWarn field for this FailureTypeEntry object.
    *
    * @param nonFruBatteryWarn The nonFruBatteryWarn field for this
    * FailureTypeEntry object.
    */
  public void setNonFruBatteryWarn(ControllerRef nonFruBatteryWarn)
  {
    this.nonFruBatteryWarn = nonFruBatteryWarn;
  }

  /**
    * Sets the nonPreferredPath field for this FailureTypeEntry object.
    *
    * @param nonPreferredPath The nonPreferredPath field for this
    * FailureTypeEntry object.
    */
  public void setNonPreferredPath(ControllerRef nonPreferredPath)
  {
    this.nonPreferredPath = nonPreferredPath;
  }

  /**
    * Sets the offlineCtl field for this FailureTypeEntry object.
    *
    * @param offlineCtl The offlineCtl field for this FailureTypeEntry
    * object.
    */
  public void setOfflineCtl(ControllerRef offlineCtl)
  {
    this.offlineCtl = offlineCtl;
  }

  /**
    * Sets the passiveCtl field for this FailureTypeEntry object.
    *
    * @param passiveCtl The passiveCtl field for this FailureTypeEntry
    * object.
    */
  public void setPassiveCtl(ControllerRef passiveCtl)
  {
    this.passiveCtl = passiveCtl;
  }

  /**
    * Sets the powerSupplyFail field for this FailureTypeEntry object.
    *
    * @param powerSupplyFail The powerSupplyFail field for this
    * FailureTypeEntry object.
    */
  public void setPowerSupplyFail(ComponentRef powerSupplyFail)
  {
    this.powerSupplyFail = powerSupplyFail;
  }

  /**
    * Sets the premiumFeature field for this FailureTypeEntry object.
    *
    * @param premiumFeature The premiumFeature field for this
    * FailureTypeEntry object.
    */
  public void setPremiumFeature(PremiumFeature premiumFeature)
  {
    // premiumFeature is written and read only under code 30. Until then it keeps the object it was
    // created with, or the last one set here.
    this.premiumFeature = premiumFeature;
  }

  /**
    * Sets the recFailureType field for this FailureTypeEntry object.
    *
    * @param recFailureType The recFailureType field for this
    * FailureTypeEntry object.
    */
  public void setRecFailureType(RecoveryFailureType recFailureType)
  {
    // Replacing the discriminant also replaces the object xdrDecode reads into. A null makes both
    // xdrDecode and xdrEncode throw NullPointerException at their first line, whatever the members
    // hold. Set a value together with the member it selects, for example 23 with setDriveFail, or
    // the entry is written with a member the caller never filled.
    this.recFailureType = recFailureType;
  }

  /**
    * Sets the trayCodeMismatch field for this FailureTypeEntry object.
    *
    * @param trayCodeMismatch The trayCodeMismatch field for this
    * FailureTypeEntry object.
    */
  public void setTrayCodeMismatch(TrayRef trayCodeMismatch)
  {
    this.trayCodeMismatch = trayCodeMismatch;
  }

  /**
    * Sets the trayIDConflicts field for this FailureTypeEntry object.
    *
    * @param trayIDConflicts The trayIDConflicts field for this
    * FailureTypeEntry object.
    */
  public void setTrayIDConflicts(TrayRefList trayIDConflicts)
  {
    // Code 36 selects this list. Replacing it here takes effect on the next xdrEncode only if the
    // discriminant is 36.
    this.trayIDConflicts = trayIDConflicts;
  }

  /**
    * Sets the trayIDMismatch field for this FailureTypeEntry object.
    *
    * @param trayIDMismatch The trayIDMismatch field for this
    * FailureTypeEntry object.
    */
  public void setTrayIDMismatch(TrayRef trayIDMismatch)
  {
    this.trayIDMismatch = trayIDMismatch;
  }

  /**
    * Sets the trayRedundancyFailure field for this FailureTypeEntry object.
    *
    * @param trayRedundancyFailure The trayRedundancyFailure field for this
    * FailureTypeEntry object.
    */
  public void setTrayRedundancyFailure(TrayLostRedundancyFailure
    trayRedundancyFailure)
  {
    this.trayRedundancyFailure = trayRedundancyFailure;
  }

  /**
    * Sets the upsOnBattery field for this FailureTypeEntry object.
    *
    * @param upsOnBattery The upsOnBattery field for this FailureTypeEntry
    * object.
    */
  public void setUpsOnBattery(ComponentRef upsOnBattery)
  {
    this.upsOnBattery = upsOnBattery;
  }

  /**
    * Sets the volDegraded field for this FailureTypeEntry object.
    *
    * @param volDegraded The volDegraded field for this FailureTypeEntry
    * object.
    */
  public void setVolDegraded(VolumeGroupRef volDegraded)
  {
    this.volDegraded = volDegraded;
  }

  /**
    * Sets the volFail field for this FailureTypeEntry object.
    *
    * @param volFail The volFail field for this FailureTypeEntry object.
    */
  public void setVolFail(VolumeGroupRef volFail)
  {
    this.volFail = volFail;
  }

  /**
    * Sets the volFailAwaitingInit field for this FailureTypeEntry object.
    *
    * @param volFailAwaitingInit The volFailAwaitingInit field for this
    * FailureTypeEntry object.
    */
  public void setVolFailAwaitingInit(VolumeGroupRef volFailAwaitingInit)
  {
    this.volFailAwaitingInit = volFailAwaitingInit;
  }

  /**
    * Sets the volFailDuringModify field for this FailureTypeEntry object.
    *
    * @param volFailDuringModify The volFailDuringModify field for this
    * FailureTypeEntry object.
    */
  public void setVolFailDuringModify(VolumeGroupRef volFailDuringModify)
  {
    this.volFailDuringModify = volFailDuringModify;
  }

  /**
    * Sets the volFailDuringModifyMultiRaid field for this FailureTypeEntry
    * object.
    *
    * @param volFailDuringModifyMultiRaid The volFailDuringModifyMultiRaid
    * field for this FailureTypeEntry object.
    */
  public void setVolFailDuringModifyMultiRaid(VolumeGroupRef
    volFailDuringModifyMultiRaid)
  {
    this.volFailDuringModifyMultiRaid = volFailDuringModifyMultiRaid;
  }

  /**
    * Sets the volFailInterruptedWrite field for this FailureTypeEntry object.
    *
    * @param volFailInterruptedWrite The volFailInterruptedWrite field for this
    * FailureTypeEntry object.
    */
  public void setVolFailInterruptedWrite(VolumeGroupRef volFailInterruptedWrite)
  {
    this.volFailInterruptedWrite = volFailInterruptedWrite;
  }

  /**
    * Sets the volFailMultiRaid field for this FailureTypeEntry object.
    *
    * @param volFailMultiRaid The volFailMultiRaid field for this
    * FailureTypeEntry object.
    */
  public void setVolFailMultiRaid(VolumeGroupRef volFailMultiRaid)
  {
    this.volFailMultiRaid = volFailMultiRaid;
  }

  /**
    * Sets the volGroupOffline field for this FailureTypeEntry object.
    *
    * @param volGroupOffline The volGroupOffline field for this
    * FailureTypeEntry object.
    */
  public void setVolGroupOffline(VolumeGroupRef volGroupOffline)
  {
    this.volGroupOffline = volGroupOffline;
  }

  /**
    * Sets the volHotSpareInUse field for this FailureTypeEntry object.
    *
    * @param volHotSpareInUse The volHotSpareInUse field for this
    * FailureTypeEntry object.
    */
  public void setVolHotSpareInUse(VolumeGroupRef volHotSpareInUse)
  {
    this.volHotSpareInUse = volHotSpareInUse;
  }

  /**
    * Sets the volImpaired field for this FailureTypeEntry object.
    *
    * @param volImpaired The volImpaired field for this FailureTypeEntry
    * object.
    */
  public void setVolImpaired(VolumeRef volImpaired)
  {
    this.volImpaired = volImpaired;
  }

  /**
    * Decodes a FailureTypeEntry object from an XDR stream.
    *
    * @param xdrIn An RPC stream from which the object data should
    * be retrieved.
    * @exception RPCError if an error occurs.
    */
  public void xdrDecode(XDRInputStream xdrIn) throws RPCError
  {
    // The discriminant must be read first because its value alone decides which member, if any,
    // belongs to this entry in the stream. Reading it later would misalign every field that
    // follows. It is decoded into the existing object, so a caller already holding that object
    // sees the new value.
    recFailureType.xdrDecode(xdrIn);
    // The recovery failure type code selects which union member follows.
    switch (recFailureType.getValue())
    {
      // Codes 1 to 9 each carry one ComponentRef. A value with no case here, such as 0, a negative
      // number or anything above 40, reads no member at all. The entry then ends right after the
      // discriminant, and every member keeps what it held before.
      case 1:
        // Each branch decodes into the member object this entry already holds and never creates a
        // new one. Members not selected are never reset, so an entry decoded twice keeps data from
        // the earlier decode in those members. Only the selected member reflects the stream.
        fanFail.xdrDecode(xdrIn);
        break;
      case 2:
        powerSupplyFail.xdrDecode(xdrIn);
        break;
      case 3:
        miniHubFail.xdrDecode(xdrIn);
        break;
      case 4:
        esmFail.xdrDecode(xdrIn);
        break;
      case 5:
        batteryWarn.xdrDecode(xdrIn);
        break;
      case 6:
        batteryFail.xdrDecode(xdrIn);
        break;
      case 7:
        nominalTempWarn.xdrDecode(xdrIn);
        break;
      case 8:
        maxTempWarn.xdrDecode(xdrIn);
        break;
      case 9:
        upsOnBattery.xdrDecode(xdrIn);
        break;
      // Codes 10 to 12 carry a ControllerRef.
      case 10:
        nonPreferredPath.xdrDecode(xdrIn);
        break;
      case 11:
        memParityError.xdrDecode(xdrIn);
        break;
      case 12:
        chFail.xdrDecode(xdrIn);
        break;
      // Codes 13 to 18 carry a VolumeGroupRef. The case numbers follow the wire codes, not the
      // order the fields are declared in: 16 is volFailDuringModifyMultiRaid and 17 is volFail.
      // Reordering the cases to match the fields would swap members on the wire.
      case 13:
        volDegraded.xdrDecode(xdrIn);
        break;
      case 14:
        volFailInterruptedWrite.xdrDecode(xdrIn);
        break;
      case 15:
        volFailDuringModify.xdrDecode(xdrIn);
        break;
      case 16:
        volFailDuringModifyMultiRaid.xdrDecode(xdrIn);
        break;
      case 17:
        volFail.xdrDecode(xdrIn);
        break;
      case 18:
        volFailMultiRaid.xdrDecode(xdrIn);
        break;
      // Code 19 is the only code carrying a VolumeRef rather than a VolumeGroupRef.
      case 19:
        volImpaired.xdrDecode(xdrIn);
        break;
      // Codes 20 to 22 carry a VolumeGroupRef again.
      case 20:
        volFailAwaitingInit.xdrDecode(xdrIn);
        break;
      case 21:
        volHotSpareInUse.xdrDecode(xdrIn);
        break;
      case 22:
        volGroupOffline.xdrDecode(xdrIn);
        break;
      // Codes 23, 26 and 27 carry a DriveRef, while 24 and 25 carry a VolumeGroupRef. The member
      // type for each code must stay the same here and in xdrEncode.
      case 23:
        driveFail.xdrDecode(xdrIn);
        break;
      case 24:
        driveFailImpendingHigh.xdrDecode(xdrIn);
        break;
      case 25:
        driveFailImpendingMed.xdrDecode(xdrIn);
        break;
      case 26:
        driveFailImpendingLow.xdrDecode(xdrIn);
        break;
      case 27:
        driveUncertified.xdrDecode(xdrIn);
        break;
      // Codes 28 and 29 carry a ControllerRef.
      case 28:
        offlineCtl.xdrDecode(xdrIn);
        break;
      case 29:
        passiveCtl.xdrDecode(xdrIn);
        break;
      case 30:
        premiumFeature.xdrDecode(xdrIn);
        break;
      // Codes 31 and 35 both carry a TrayRef, each in its own field.
      case 31:
        trayCodeMismatch.xdrDecode(xdrIn);
        break;
      // Codes 32 to 34 each carry their own lost-redundancy type and share no type with any other
      // code.
      case 32:
        driveRedundancyFailure.xdrDecode(xdrIn);
        break;
      case 33:
        trayRedundancyFailure.xdrDecode(xdrIn);
        break;
      case 34:
        esmRedundancyFailure.xdrDecode(xdrIn);
        break;
      case 35:
        trayIDMismatch.xdrDecode(xdrIn);
        break;
      case 36:
        trayIDConflicts.xdrDecode(xdrIn);
        break;
      // Code 37 is the only ComponentRef outside the range 1 to 9.
      case 37:
        gbicFailed.xdrDecode(xdrIn);
        break;
      // Codes 38 to 40 carry a ControllerRef.
      case 38:
        miswire.xdrDecode(xdrIn);
        break;
      case 39:
        nonFruBatteryWarn.xdrDecode(xdrIn);
        break;
      // 40 is the highest code handled. A new code needs a case here and a matching one in
      // xdrEncode with the same member. Otherwise an entry written by one side is read with the
      // wrong layout by the other.
      case 40:
        nonFruBatteryFail.xdrDecode(xdrIn);
        break;
    }
  }

  /**
    * Encodes a FailureTypeEntry object to an XDR stream.
    *
    * @param xdrOut An RPC stream to which the object data should
    * be written.
    * @exception RPCError if an error occurs.
    */
  public void xdrEncode(XDROutputStream xdrOut) throws RPCError
  {
    // The discriminant is written first so that xdrDecode can choose the member from it. The
    // member written below for each code must be the one xdrDecode reads for that code.
    recFailureType.xdrEncode(xdrOut);
    // The recovery failure type code selects which union member follows.
    switch (recFailureType.getValue())
    {
      // For a code with no case, only the discriminant is written, and xdrDecode reads that back
      // as an entry with no member. Members other than the selected one are never written, so
      // stale values left in them do not reach the stream.
      case 1:
        fanFail.xdrEncode(xdrOut);
        break;
      case 2:
        powerSupplyFail.xdrEncode(xdrOut);
        break;
      case 3:
        miniHubFail.xdrEncode(xdrOut);
        break;
      case 4:
        esmFail.xdrEncode(xdrOut);
        break;
      case 5:
        batteryWarn.xdrEncode(xdrOut);
        break;
      case 6:
        batteryFail.xdrEncode(xdrOut);
        break;
      case 7:
        nominalTempWarn.xdrEncode(xdrOut);
        break;
      case 8:
        maxTempWarn.xdrEncode(xdrOut);
        break;
      case 9:
        upsOnBattery.xdrEncode(xdrOut);
        break;
      case 10:
        nonPreferredPath.xdrEncode(xdrOut);
        break;
      case 11:
        memParityError.xdrEncode(xdrOut);
        break;
      case 12:
        chFail.xdrEncode(xdrOut);
        break;
      case 13:
        volDegraded.xdrEncode(xdrOut);
        break;
      case 14:
        volFailInterruptedWrite.xdrEncode(xdrOut);
        break;
      case 15:
        volFailDuringModify.xdrEncode(xdrOut);
        break;
      // Code 16 is volFailDuringModifyMultiRaid and 17 is volFail, the same mapping as in
      // xdrDecode. Both switches must keep it.
      case 16:
        volFailDuringModifyMultiRaid.xdrEncode(xdrOut);
        break;
      case 17:
        volFail.xdrEncode(xdrOut);
        break;
      case 18:
        volFailMultiRaid.xdrEncode(xdrOut);
        break;
      case 19:
        volImpaired.xdrEncode(xdrOut);
        break;
      case 20:
        volFailAwaitingInit.xdrEncode(xdrOut);
        break;
      case 21:
        volHotSpareInUse.xdrEncode(xdrOut);
        break;
      case 22:
        volGroupOffline.xdrEncode(xdrOut);
        break;
      case 23:
        driveFail.xdrEncode(xdrOut);
        break;
      case 24:
        driveFailImpendingHigh.xdrEncode(xdrOut);
        break;
      case 25:
        driveFailImpendingMed.xdrEncode(xdrOut);
        break;
      case 26:
        driveFailImpendingLow.xdrEncode(xdrOut);
        break;
      case 27:
        driveUncertified.xdrEncode(xdrOut);
        break;
      case 28:
        offlineCtl.xdrEncode(xdrOut);
        break;
      case 29:
        passiveCtl.xdrEncode(xdrOut);
        break;
      case 30:
        premiumFeature.xdrEncode(xdrOut);
        break;
      case 31:
        trayCodeMismatch.xdrEncode(xdrOut);
        break;
      case 32:
        driveRedundancyFailure.xdrEncode(xdrOut);
        break;
      case 33:
        trayRedundancyFailure.xdrEncode(xdrOut);
        break;
      case 34:
        esmRedundancyFailure.xdrEncode(xdrOut);
        break;
      case 35:
        trayIDMismatch.xdrEncode(xdrOut);
        break;
      case 36:
        trayIDConflicts.xdrEncode(xdrOut);
        break;
      case 37:
        gbicFailed.xdrEncode(xdrOut);
        break;
      case 38:
        miswire.xdrEncode(xdrOut);
        break;
      case 39:
        nonFruBatteryWarn.xdrEncode(xdrOut);
        break;
      case 40:
        // Each branch writes exactly one member, so an encoded entry holds the discriminant and at
        // most one member.
        nonFruBatteryFail.xdrEncode(xdrOut);
        break;
    }
  }
}
