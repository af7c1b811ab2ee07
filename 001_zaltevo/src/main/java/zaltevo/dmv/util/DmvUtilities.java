package zaltevo.dmv.util;

/**
 * This class just groups static utility methods together.
 */

public class DmvUtilities {
	
	/**
	 * Returns the fileName argument as a string. If the fileName contains
	 * no '.', a '.' and the extension argument are appended to it.
	 */
	 public static String addExtensionIfNeeded (String fileName, String extension){
	 	char divider = '.';
	 	StringBuffer sb = new StringBuffer (fileName);
	 	// Only the last path element is checked, so a dot in a directory does not count:
	 	// "dir.v1/report" with "txt" gives "dir.v1/report.txt", while "a.b" stays unchanged.
	 	if(new java.io.File(fileName).getName().lastIndexOf(divider) >= 0){
	 		return sb.toString ();
	 	}else{
	 		sb.append(divider);
	 		sb.append(extension);
	 		return sb.toString ();
	 	}
	 }
}
