/*
 * Static lookups of strings, mnemonic characters and icons from the main/MainStrings bundle, plus
 * a byte-count-to-gigabytes formatter. Each accessor loads the bundle into one shared static field
 * on first use, then hands the lookup to SamResource.
 */
package zaltevo.v0702api03.sam.main;

import zaltevo.v0702api03.sam.SamResource;

import java.text.NumberFormat;
import java.util.ResourceBundle;

import javax.swing.Icon;

class Resource extends SamResource implements Debug
{

    private static ResourceBundle m_Resource = null;

    protected Resource()
    {
    }

    /**
     * Formats with the default locale, 1 to 10 integer digits and at most 3 fraction digits, then
     * appends the GIGA_BYTES string; 1610612736 bytes gives 1.5 and 1073741824 gives 1 with no
     * fraction. The argument is a float, so large byte counts are already rounded to float
     * precision before the division.
     */
    public static String createCapacityString(float capacity)
    {
        String capacityString = null;
        // Convert bytes to gigabytes (2^30 bytes).
        double gigaCapacity = new Double(capacity / 1073741824.0f).doubleValue();
        NumberFormat formatter = NumberFormat.getInstance();
        formatter.setMaximumFractionDigits(3);
        formatter.setMinimumFractionDigits(0);
        formatter.setMaximumIntegerDigits(10);
        formatter.setMinimumIntegerDigits(1);
        capacityString = formatter.format(gigaCapacity);
        capacityString = new StringBuffer(capacityString).append(Resource.getString("GIGA_BYTES")).toString();

        return capacityString;
    }


    public static char getChar(String key)
    {
        if (m_Resource == null)
            m_Resource = SamResource.getResourceBundle("main/MainStrings");
        return SamResource.getChar(key, m_Resource);
    }


    public static Icon getIcon(Class source, String key)
    {
        if (m_Resource == null)
            m_Resource = SamResource.getResourceBundle("main/MainStrings");
        return SamResource.getIcon(source, key, m_Resource);
    }


    public static String getString(String key)
    {
        if (m_Resource == null)
            m_Resource = SamResource.getResourceBundle("main/MainStrings");
        return SamResource.getString(key, m_Resource);
    }

}
