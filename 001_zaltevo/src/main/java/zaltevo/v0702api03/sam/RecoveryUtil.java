package zaltevo.v0702api03.sam;

import java.util.ResourceBundle;

import zaltevo.v0702api03.symbol.FailureTypeEntry;

/**
 * Names and texts of the recovery failure types that the array reports
 * (symbol.RecoveryFailureType). The name of a type is the key of its summary
 * text in the Recovery Guru bundle, and with "_HTML" the key of its recovery
 * procedure page.
 */
public class RecoveryUtil
{
	private static final String[] FAILURE_TYPE_NAMES =
	{
		"REC_UNKNOWN_FAILURE", "REC_FAILED_FAN", "REC_FAILED_POWER_SUPPLY", "REC_FAILED_MINIHUB",
		"REC_FAILED_ESM", "REC_BATTERY_NEAR_EXPIRATION", "REC_FAILED_BATTERY", "REC_NOMINAL_TEMP_EXCEEDED",
		"REC_MAX_TEMP_EXCEEDED", "REC_UPS_ON_BATTERY", "REC_NON_PREFERRED_PATH", "REC_MEM_PARITY_ERROR",
		"REC_FAILED_DRIVE_SCSI_CHANNEL", "REC_DEGRADED_VOLUME", "REC_FAILED_VOLUME_INTERRUPTED_WRITE",
		"REC_FAILED_MODIFYING_VOLUME", "REC_FAILED_MODIFYING_MULTI_RAID", "REC_FAILED_VOLUME",
		"REC_FAILED_VOLUME_MULTI_RAID", "REC_IMPAIRED_VOLUME", "REC_FAILED_VOLUME_AWAITING_INIT",
		"REC_VOLUME_HOT_SPARE_IN_USE", "REC_OFFLINE_VOLUME_GROUP", "REC_FAILED_DRIVE",
		"REC_IMPENDING_DRIVE_FAILURE_RISK_HIGH", "REC_IMPENDING_DRIVE_FAILURE_RISK_MED",
		"REC_IMPENDING_DRIVE_FAILURE_RISK_LOW", "REC_UNCERTIFIED_DRIVE", "REC_OFFLINE_CTL", "REC_PASSIVE_CTL",
		"REC_NON_COMPLIANT_FEATURE", "REC_ESM_CODE_VERSION_MISMATCH", "REC_LOST_REDUNDANCY_DRIVE",
		"REC_LOST_REDUNDANCY_TRAY", "REC_LOST_REDUNDANCY_ESM", "REC_TRAYID_MISMATCH", "REC_TRAYID_CONFLICT",
		"REC_FAILED_GBIC", "REC_CHANNEL_MISWIRE", "REC_NON_FRU_BATTERY_NEAR_EXPIRATION",
		"REC_NON_FRU_FAILED_BATTERY"
	};

	private static ResourceBundle m_RecGuruResource;

	private RecoveryUtil()
	{
	}

	/**
	 * Returns the name of a recovery failure type (REC_FAILED_FAN, ...);
	 * REC_UNKNOWN_FAILURE for a type this release does not know.
	 */
	public static String failureTypeToString(int inFailureType)
	{
		if (inFailureType < 0 || inFailureType >= FAILURE_TYPE_NAMES.length)
		{
			return FAILURE_TYPE_NAMES[0];
		}
		return FAILURE_TYPE_NAMES[inFailureType];
	}

	/**
	 * Returns the one-line summary text of a failure, as the Recovery Guru
	 * lists it.
	 */
	public static String getFailureString(FailureTypeEntry inFailure)
	{
		if (m_RecGuruResource == null)
		{
			m_RecGuruResource = SamResource.getResourceBundle("recoveryguru/RecGuruStrings");
		}
		return SamResource.getString(failureTypeToString(inFailure.getRecFailureType().getValue()), m_RecGuruResource);
	}
}
