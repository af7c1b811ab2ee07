package zaltevo.v0702api03.sam.mapping;

import java.util.Arrays;

/**
 * Sorts the strings shown in the combo boxes of the Storage Partitions window
 * (host port labels and identifiers).
 */
class StringSorter
{
	/**
	 * Sorts the array in place into ascending order.
	 * @param strings the strings to sort.
	 */
	static void sortStringArray(String[] strings)
	{
		Arrays.sort(strings);
	}
}
