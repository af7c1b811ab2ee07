package zaltevo.v0702api03.sam.performancemonitor;

import zaltevo.v0702api03.sam.SamResource;

import java.text.MessageFormat;

/**
 * One row of the Performance Monitor table: the device it stands for
 * (the storage array totals, a controller or a volume) and the figures
 * computed for it from the counters kept by the ControllerSpecifiers.
 *
 * @see ArrayTotalsRowData
 * @see ControllerRowData
 * @see VolumeRowData
 */
abstract class RowData
{
	/**
	 * The name shown in the device column.
	 */
	protected String m_DeviceName;

	/**
	 * Requests and kilobytes since polling started.
	 */
	protected long m_TotalIOs;
	protected long m_TotalKB;

	/**
	 * Figures of the last polling interval and their maximums.
	 */
	protected double m_ReadPercentage;
	protected double m_CacheHitPercentage;
	protected double m_CurrentKBperSecond;
	protected double m_MaximumKBperSecond;
	protected double m_CurrentIOsPerSecond;
	protected double m_MaximumIOsPerSecond;


	/**
	 * Computes the row's figures from its specifiers' latest counters.
	 */
	public abstract void computeData();


	/**
	 * Sets every figure of the row back to zero.
	 */
	public void zeroData()
	{
		m_TotalIOs = 0;
		m_TotalKB = 0;
		m_ReadPercentage = 0;
		m_CacheHitPercentage = 0;
		m_CurrentKBperSecond = 0;
		m_MaximumKBperSecond = 0;
		m_CurrentIOsPerSecond = 0;
		m_MaximumIOsPerSecond = 0;
	}


	public String getDeviceName()
	{
		return m_DeviceName;
	}

	public long getTotalIOs()
	{
		return m_TotalIOs;
	}

	public double getReadPercentage()
	{
		return m_ReadPercentage;
	}

	public double getCacheHitPercentage()
	{
		return m_CacheHitPercentage;
	}

	public double getCurrentKBperSecond()
	{
		return m_CurrentKBperSecond;
	}

	public double getMaximumKBperSecond()
	{
		return m_MaximumKBperSecond;
	}

	public double getCurrentIOsPerSecond()
	{
		return m_CurrentIOsPerSecond;
	}

	public double getMaximumIOsPerSecond()
	{
		return m_MaximumIOsPerSecond;
	}


	/**
	 * Builds one row for every device that can be monitored: the storage
	 * array totals first, then each controller, then each volume.
	 *
	 * @param specifiers the specifiers of all known controllers.
	 * @return the rows, all figures zero.
	 */
	static RowData[] buildDefaultRowData(ControllerSpecifier[] specifiers)
	{
		int volumeCount = 0;
		int row = 0;
		RowData[] rowData;
		Object[] slot = new Object[1];

		for (int i = 0; i < specifiers.length; i++)
		{
			volumeCount += specifiers[i].getVolumeInfoCount();
		}
		rowData = new RowData[1 + specifiers.length + volumeCount];

		rowData[row++] = new ArrayTotalsRowData(specifiers);
		for (int i = 0; i < specifiers.length; i++)
		{
			slot[0] = specifiers[i].getControllerInfo().getControllerSlotName();
			rowData[row++] = new ControllerRowData(specifiers[i],
				MessageFormat.format(SamResource.getGlobalString("CTL_IN_SLOT"), slot));
		}
		for (int i = 0; i < specifiers.length; i++)
		{
			for (int j = 0; j < specifiers[i].getVolumeInfoCount(); j++)
			{
				rowData[row++] = new VolumeRowData(specifiers[i], j,
					Resource.getString("VOLUME_LABEL")
					+ specifiers[i].getVolumeInfoAtIndex(j).getVolumeHandle()
					+ Resource.getString("VOLUME_LABEL_SEPARATOR")
					+ specifiers[i].getVolumeInfoAtIndex(j).getUserAssignedLabel());
			}
		}
		return rowData;
	}
}
