/*
 * Bean info for zaltevo.dmv.MainScreen: the class is loaded by name once and cached in a static
 * field, and a missing class surfaces as NoClassDefFoundError.
 */
package zaltevo.dmv;

import java.beans.SimpleBeanInfo;

public class MainScreenBeanInfo extends SimpleBeanInfo
{

    static Class mainScreenClass;
    static Class classForName(String x0)
    {
        try {
            return Class.forName(x0);
        } catch(ClassNotFoundException x1) {
            throw new NoClassDefFoundError(x1.getMessage());
        }
    }

    public MainScreenBeanInfo()
    {
        super();
        beanClass = mainScreenClass == null ? mainScreenClass = classForName("zaltevo.dmv.MainScreen") : mainScreenClass;
    }

    Class beanClass;
}
