/*
 * Turns the cumulative counters a controller's specifier holds for one volume into that volume's
 * table figures. Each computeData() call subtracts the totals saved in the row by the previous
 * call from the new totals, divides the difference by the specifier's sample interval and keeps
 * the largest rate seen. Percentages come from the running totals, and rows match by the volume's
 * reference, which lets a selection of rows be mapped back onto existing ones.
 */
package zaltevo.v0702api03.sam.performancemonitor;

import zaltevo.trace.Trace;

/**
 * A Performance Monitor row for one volume, computed from the counters its
 * controller's specifier keeps for the volume at the given index.
 */
class VolumeRowData extends RowData {
    private ControllerSpecifier m_Specifier;
    private int m_VolumeIndex;

    public VolumeRowData(ControllerSpecifier specifier, int volumeIndex, String label) {
        m_Specifier = specifier;
        m_VolumeIndex = volumeIndex;
        m_DeviceName = label;
        zeroData();
    }

    public void computeData() {
        long totalIOsInInterval = 0;
        long totalKbInInterval = 0;
        long totalKb = 0;
        long totalReadRequests = m_Specifier.getTotalReadRequests(m_VolumeIndex);
        long totalCacheHits = m_Specifier.getTotalCacheReadHits(m_VolumeIndex);
        long totalCacheChecks = m_Specifier.getTotalCacheReadChecks(m_VolumeIndex);
        long totalIOs = m_Specifier.getTotalRequests(m_VolumeIndex);

        long sampleInterval = m_Specifier.getSampleInterval();
        // compute requests
        totalIOsInInterval = totalIOs - m_TotalIOs;
        // Example: a previous total of 1000, a new total of 1600 and an interval of 5 give 120
        // requests per second; a zero interval yields 0 instead of dividing by zero. After
        // zeroData() the previous total is 0, so the first difference is the whole reported total.
        if(sampleInterval != 0)
            m_CurrentIOsPerSecond = (double)totalIOsInInterval/(double)sampleInterval;
        else
            m_CurrentIOsPerSecond = 0;
        if(m_CurrentIOsPerSecond > m_MaximumIOsPerSecond)
            m_MaximumIOsPerSecond = m_CurrentIOsPerSecond;
        m_TotalIOs = totalIOs;

        // compute % reads
        if(totalIOs != 0)
            m_ReadPercentage = ((double)totalReadRequests/(double)totalIOs) * 100;
        else
            m_ReadPercentage = 0;

        // compute hit %
        if(totalCacheChecks != 0)
            m_CacheHitPercentage = ((double)totalCacheHits/(double)totalCacheChecks) * 100;
        else
            m_CacheHitPercentage = 0;

        // compute KB
        int blkSz = m_Specifier.getVolumeInfoAtIndex(m_VolumeIndex).getBlkSize();
        // Blocks times block size expressed in KB, truncated to a whole number: 2048 blocks of 512
        // bytes give 1024 KB.
        totalKb = (long)(m_Specifier.getTotalBlocks(m_VolumeIndex) * (blkSz / 1024.0));
        totalKbInInterval = totalKb - m_TotalKB;
        m_TotalKB = totalKb;
        if(sampleInterval != 0)
            m_CurrentKBperSecond = (double)totalKbInInterval / (double)sampleInterval;
        else
            m_CurrentKBperSecond = 0;
        if(m_CurrentKBperSecond > m_MaximumKBperSecond)
            m_MaximumKBperSecond = m_CurrentKBperSecond;

        Trace.println(13,m_DeviceName + " computations:");
        Trace.println(13,"  Requests in this interval: " + totalIOsInInterval);
        Trace.println(13,"  KB in this interval: " + totalKbInInterval);
    }

    public boolean equals(Object obj) {
        boolean equal = false;

        if(obj instanceof VolumeRowData) {
            VolumeRowData other = (VolumeRowData)obj;
            // Only the volume reference is compared, so two rows built separately for the same
            // volume are equal whatever their figures or labels; any object that is not a
            // VolumeRowData is unequal.
            if(m_Specifier.getVolumeInfoAtIndex(m_VolumeIndex).getReference().equals(
                other.m_Specifier.getVolumeInfoAtIndex(other.m_VolumeIndex).getReference()))
                equal = true;
        }

        return equal;
    }
}
