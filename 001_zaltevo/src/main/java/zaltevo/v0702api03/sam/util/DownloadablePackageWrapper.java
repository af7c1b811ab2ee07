/*
 * Parses the header of a firmware or NVSRAM package file and exposes its fields through getters.
 * The constructor reads a 16-byte signature and an int header version. It accepts only a FIRMWARE
 * or NVSRAM signature, after trimming and upper-casing, with a known header version.
 * collectHeaderFields then reads the remaining fields from the same stream, and the streams are
 * closed. getDownloadableStream later reopens the file and skips the stored header length, so
 * callers receive only the image payload. A wrong signature or header version raises
 * FileNotDownloadableException.
 */
package zaltevo.v0702api03.sam.util;

import zaltevo.trace.Trace;
import zaltevo.v0702api03.symbol.CompatibleFirmware;

import java.io.BufferedInputStream;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Vector;

public class DownloadablePackageWrapper
{

    private final String FIRMWARE_SIGNATURE = "FIRMWARE";

    private final int INCOMPATIBLE_FIRMWARE_VERSION = 0;

    private final int COMPATIBLE_FIRMWARE_VERSION = 1;

    private final String NVSRAM_SIGNATURE = "NVSRAM";

    public DownloadablePackageWrapper(File f) throws IOException, FileNotFoundException, FileNotDownloadableException
    {
        FileInputStream fis = null;
        FilterInputStream fi = null;
        DataInputStream di = null;
        m_File = f;
        boolean foundMatch;
        byte[] buf;
        int i;
        int headerVersion;

        // read in signature and version
        fis = null;

        // The file starts with this 16-byte signature field, followed by a big-endian int header
        // version as DataInputStream.readInt reads it.
        buf = new byte[SIGNATURE_LENGTH];
        // initialize headerVersion so that javac knows that if the signature is
        // validated
        // then it has been initialized
        headerVersion = -1;

        foundMatch = false;

        try
        {

            fis = new FileInputStream(f);
            fi = new BufferedInputStream(fis);
            di = new DataInputStream(fi);
            // read the signature from the file
            di.read(buf);

            // read the version from the file
            headerVersion = di.readInt();

            // since the true signature could be padded with garbage characters
            // we must trim any excess off of it
            m_Signature = getString(buf);
            // String.trim removes leading and trailing characters at or below space, so a
            // signature padded with zero bytes still compares equal; upper-casing then lets a
            // lowercase signature through.
            m_Signature = m_Signature.trim();
            m_Signature = m_Signature.toUpperCase();

            if (m_Signature.equals(FIRMWARE_SIGNATURE) || m_Signature.equals(NVSRAM_SIGNATURE))
            {

                // make sure this is a version we know how to process
                for (i = 0; i < KNOWN_HEADER_VERSIONS.length; i++)
                {
                    // A header version not listed in KNOWN_HEADER_VERSIONS rejects the file before
                    // any further field is read, because the later layout depends on it.
                    if (KNOWN_HEADER_VERSIONS[i] == headerVersion)
                    {
                        foundMatch = true;
                        break;
                    }
                }

                if (foundMatch)
                {
                    // collect all the fields
                    collectHeaderFields(di);
                }
                else
                {
                    // unknown version
                    throw new FileNotDownloadableException(FileNotDownloadableException.UNKNOWN_VERSION);
                }
            }
            else
            {
                // invalid signature
                throw new FileNotDownloadableException(FileNotDownloadableException.INVALID_SIGNATURE);
            }
        }
        finally
        {
            // The three closes share one try, so an exception from any close is swallowed and
            // never replaces the outcome of parsing.
            try
            {
                di.close();
                fi.close();
                fis.close();
            }
            catch (Exception e)
            {
            }
        }
    }

    /**
     * Fields have no tags and must be read in this exact order. The order is the header length,
     * then a length-prefixed version tag, then 4 package-version bytes. Next comes a board-type
     * count with 8-byte entries, then a compatibility count with a 4-byte indicator plus 4 version
     * bytes per entry. Then comes a management-class flag, followed by a count and length-prefixed
     * names. Last is a count of length-prefixed displayable attributes.
     */
    private void collectHeaderFields(DataInputStream di) throws IOException
    {
        int i;
        byte[] tmpArr;
        int arrayLength;
        String str;
        int classCount;

        // Header length is the byte offset where the image payload starts; getDownloadableStream
        // and getDownloadableStreamLength both depend on it.
        m_HeaderLength = di.readInt();

        // read in package version tag string
        arrayLength = di.readInt();
        tmpArr = new byte[arrayLength];
        di.read(tmpArr);
        m_PackageVersionTag = getString(tmpArr);
        m_PackageVersionTag = m_PackageVersionTag.trim();

        // read in package version
        di.read(m_PackageVersion);

        // read in list of compatible controller board types
        arrayLength = di.readInt();
        // Each board type occupies a fixed 8 bytes and is trimmed, so CompatibilityChecker can
        // compare it with controller board IDs by equals.
        m_CompatibleBoardTypes = new String[arrayLength];
        for (i = 0; i < arrayLength; i++)
        {
            tmpArr = new byte[BOARD_TYPE_LENGTH];
            di.read(tmpArr);
            str = getString(tmpArr);
            str = str.trim();
            m_CompatibleBoardTypes[i] = str;
        }

        // Firmware Compatibility specifiers
        {
            // list of firmware versions which this firmware
            // explicitly advertises as compatible or incompatible with
            Vector vec = new Vector(0, 1);
            arrayLength = di.readInt();
            for (i = 0; i < arrayLength; i++)
            {
                // four byte compatibility specifier
                int fwind;
                // Indicator 1 marks a compatible version and 0 an incompatible one.
                fwind = di.readInt();
                // 4 byte fw version
                tmpArr = new byte[PACKAGE_VERSION_LENGTH];
                di.read(tmpArr);

                // An unrecognized indicator is traced and its entry skipped, but its 4 version
                // bytes were already consumed, so later fields stay aligned.
                if (fwind == COMPATIBLE_FIRMWARE_VERSION || fwind == INCOMPATIBLE_FIRMWARE_VERSION)
                {

                    CompatibleFirmware compat = new CompatibleFirmware();
                    compat.setCompatible(fwind != INCOMPATIBLE_FIRMWARE_VERSION);
                    compat.setFwVersion(tmpArr);
                    vec.addElement(compat);
                }
                else
                {
                    Trace.println(16, "Unrecognized firmware compatibility specifier" + " (Specifier = " + Integer.toString(fwind) + ") " + " reading file " + m_File.getName());
                }
            }

            // With no recognized entries the array stays null, which CompatibilityChecker treats
            // as having no package-level list.
            if (vec.size() > 0)
            {

                m_FirmwareCompatibilities = new CompatibleFirmware[vec.size()];
                vec.copyInto(m_FirmwareCompatibilities);
            }
        }

        // Management application compatibilities
        i = di.readInt();
        // A flag of zero or less means no management class section follows, and
        // m_ManagementClassNames stays null.
        if (i > 0)
        {

            int k;

            classCount = di.readInt();
            m_ManagementClassNames = new String[classCount];
            // k trails i: a zero-length name decrements k so the next name reuses that slot,
            // leaving unfilled slots null at the end; for example, names "A", "" and "B" give
            // {"A","B",null}.
            for (i = 0, k = 0; i < classCount; i++, k++)
            {
                arrayLength = di.readInt();

                if (arrayLength != 0)
                {
                    tmpArr = new byte[arrayLength];
                    di.read(tmpArr);
                    m_ManagementClassNames[k] = getString(tmpArr);
                    m_ManagementClassNames[k] = m_ManagementClassNames[k].trim();
                }
                else
                {
                    // empty string
                    k--;
                    Trace.println(16, "Zero length management application name in " + m_File.getName());
                }
            }
        }

        int qty;

        // displayable properties list
        qty = di.readInt();
        // A count of zero or less leaves m_DisplayableAttributes null.
        if (qty > 0)
        {
            m_DisplayableAttributes = new String[qty];

            for (i = 0; i < qty; i++)
            {
                // length of the attribute string
                arrayLength = di.readInt();
                tmpArr = new byte[arrayLength];
                di.read(tmpArr);
                m_DisplayableAttributes[i] = getString(tmpArr);
                m_DisplayableAttributes[i] = m_DisplayableAttributes[i].trim();
            }
        }
    }

    public boolean containsFirmwareImage()
    {
        boolean result = false;
        // The signature was upper-cased and trimmed in the constructor, so an exact comparison is
        // enough here.
        if (m_Signature.equals(FIRMWARE_SIGNATURE))
        {
            result = true;
        }
        return (result);
    }

    public boolean containsNVSRAMImage()
    {
        boolean result = false;
        if (m_Signature.equals(NVSRAM_SIGNATURE))
        {
            result = true;
        }
        return (result);
    }

    public String[] getCompatibleBoardTypes()
    {
        return m_CompatibleBoardTypes;
    }

    public String[] getDisplayableAttributes()
    {
        return (m_DisplayableAttributes);
    }

    public InputStream getDownloadableStream() throws IOException
    {

        FileInputStream fis;

        fis = new FileInputStream(m_File);
        // Skipping the header length positions the returned stream at the first payload byte; the
        // caller owns the stream and must close it.
        fis.skip(m_HeaderLength);
        return (fis);
    }

    public int getDownloadableStreamLength()
    {
        // Payload length is file length minus header length; for example, a 1000-byte file with a
        // header length of 120 gives 880.
        return ((int) (m_File.length() - m_HeaderLength));
    }

    public CompatibleFirmware[] getFirmwareCompatibilities()
    {
        return m_FirmwareCompatibilities;
    }

    public byte[] getFirmwareVersionAsBytes()
    {
        return m_PackageVersion;
    }

    public String[] getManagementClassNames()
    {
        return m_ManagementClassNames;
    }

    private String getString(byte[] b)
    {
        StringBuffer sb;
        int count;

        sb = new StringBuffer();
        count = b.length;
        for (int i = 0; i < count; i++)
        {
            sb.append((char) b[i]);
        }
        return (sb.toString());
    }

    public String getVersionAsString()
    {
        String str;

        str = m_PackageVersionTag;
        // For firmware packages, the 4 raw version bytes are returned as characters; every other
        // package returns the trimmed version tag.
        if (m_Signature.equals("FIRMWARE"))
        {
            str = getString(m_PackageVersion);
        }
        return str;
    }

    private File m_File;

    private final int[] KNOWN_HEADER_VERSIONS =
    { 1 };

    private String m_Signature;

    private String m_PackageVersionTag;

    private String[] m_CompatibleBoardTypes;

    private String[] m_ManagementClassNames;

    private String[] m_DisplayableAttributes;

    /**
     * Preallocated at 4 bytes so collectHeaderFields can read the package version directly into
     * it.
     */
    private byte[] m_PackageVersion = new byte[4];

    private CompatibleFirmware[] m_FirmwareCompatibilities;

    private int m_HeaderLength;

    private final int SIGNATURE_LENGTH = 16;

    private final int PACKAGE_VERSION_LENGTH = 4;

    private final int BOARD_TYPE_LENGTH = 8;

    private final int COMPATIBILITY_SPECIFIER_ALLOW_DISALLOW_INDICATOR_LENGTH = 4;

    private final int COMPATIBILITY_FIRMWARE_VERSION_LENGTH = 4;
}
