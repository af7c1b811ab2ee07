/*
 * Computes one table row of performance figures for a single controller from the per-volume
 * counters of its ControllerSpecifier. Each computeData call sums the cumulative totals across
 * volumes and subtracts the totals stored by the previous call to get request and kilobyte rates.
 * It also derives read and cache-hit percentages from the cumulative sums. The stored totals
 * m_TotalIOs and m_TotalKB serve as the baselines for the next call, and rows are matched by the
 * controller's management reference.
 */
package zaltevo.v0702api03.sam.performancemonitor;

import zaltevo.trace.Trace;
import zaltevo.v0702api03.sam.jal.ManagementObjectReference;

class ControllerRowData extends RowData {
    private ControllerSpecifier m_Specifier;

    /**
     * zeroData runs after the specifier and label are stored, so the row starts from the reset
     * state before the first computeData.
     */
    public ControllerRowData(ControllerSpecifier specifier, String label) {
        m_Specifier = specifier;
        m_DeviceName = label;
        zeroData();
    }

    public void computeData() {
        long totalIOsInInterval=0;
        long totalIOs=0;
        long totalKbInInterval=0;
        long totalKb=0;
        long totalReadRequests = 0;
        long totalCacheHits = 0;
        long totalCacheChecks = 0;

        long sampleInterval = m_Specifier.getSampleInterval();
        // compute requests
        for(int i = 0; i < m_Specifier.getVolumeInfoCount(); i++)
            totalIOs += m_Specifier.getTotalRequests(i);
        // This must be taken before m_TotalIOs is overwritten below, because the old total is the
        // baseline; e.g. 5000 now and 4400 last time gives 600, and an interval of 30 gives a rate
        // of 20.
        totalIOsInInterval = totalIOs - m_TotalIOs;

        // A zero interval gives a rate of 0 instead of dividing by zero.
        if(sampleInterval != 0)
            m_CurrentIOsPerSecond = (double)totalIOsInInterval/(double)sampleInterval;
        else
            m_CurrentIOsPerSecond = 0;

        // The peak is only raised, never lowered, across calls.
        if(m_CurrentIOsPerSecond > m_MaximumIOsPerSecond)
            m_MaximumIOsPerSecond = m_CurrentIOsPerSecond;
    
        m_TotalIOs = totalIOs;

        // compute % reads
        for(int i = 0; i < m_Specifier.getVolumeInfoCount(); i++)
            totalReadRequests += m_Specifier.getTotalReadRequests(i);

        // The percentages use cumulative totals, not the interval's change, so they cover all
        // activity counted so far.
        if((totalIOs !=0)) {
            m_ReadPercentage = ((double)totalReadRequests/(double)totalIOs) * 100;
        }
        else {
            m_ReadPercentage = 0;
        }

         // compute hit %
        for(int i = 0; i < m_Specifier.getVolumeInfoCount(); i++) {
            totalCacheHits += m_Specifier.getTotalCacheReadHits(i);
            totalCacheChecks += m_Specifier.getTotalCacheReadChecks(i);
        }
        if(totalCacheChecks != 0)
            m_CacheHitPercentage = ((double)totalCacheHits/(double)totalCacheChecks) * 100;
        else
            m_CacheHitPercentage = 0;

        // compute KB
        for(int i = 0; i < m_Specifier.getVolumeInfoCount(); i++) {
			int blkSz = m_Specifier.getVolumeInfoAtIndex( i ).getBlkSize();
            // blkSz / 1024.0 keeps fractional kilobytes per block, but the compound += narrows the
            // running long total after each volume, dropping the fraction.
            totalKb +=m_Specifier.getTotalBlocks(i) * (blkSz / 1024.0);
        }
        // The change is taken before m_TotalKB is replaced, because the old total is the baseline,
        // as with requests.
        totalKbInInterval = totalKb - m_TotalKB;
		m_TotalKB = totalKb;

		if (sampleInterval != 0) {
            m_CurrentKBperSecond = (double)totalKbInInterval / (double)sampleInterval;
		}
		else {
            m_CurrentKBperSecond = 0;
		}

		if (m_CurrentKBperSecond > m_MaximumKBperSecond) {
			m_MaximumKBperSecond = m_CurrentKBperSecond;
		}

        // log computation results
        displayComputationTraceData(totalIOsInInterval, totalReadRequests, totalCacheChecks, totalCacheHits, totalKbInInterval);
    }

    /**
     * Traces the interval changes and the cumulative totals for this row at level 13, under the
     * row's label.
     */
    private void displayComputationTraceData(long totalIOsInInterval, long totalReadRequests,
                                        long totalCacheChecks, long totalCacheHits, long totalKbInInterval) {
        // log computation results
        Trace.println(13,m_DeviceName + " computations:");
        Trace.println(13,"  Sample interval: " + m_Specifier.getSampleInterval());
        Trace.println(13,"  Requests in this interval: " + totalIOsInInterval);
        Trace.println(13,"  Requests: " + m_TotalIOs);
        Trace.println(13,"  Read requests: " + totalReadRequests);
        Trace.println(13,"  Cache checks: " + totalCacheChecks);
        Trace.println(13,"  Cache hits: " + totalCacheHits);
        Trace.println(13,"  KB in this interval: " + totalKbInInterval);
		Trace.println(13,"  KB: " + m_TotalKB);
    }

    /**
     * Two rows are equal when their controllers' management references are equal, whatever their
     * counters or labels; anything that is not a ControllerRowData, null included, is unequal.
     */
    public boolean equals(Object obj) {
        ControllerSpecifier specifier = null;
        ManagementObjectReference controllerRefI = null;
        ManagementObjectReference controllerRefJ = null;
        boolean equal = false;

        if(obj instanceof ControllerRowData) {
            specifier = ((ControllerRowData)obj).getSpecifier();
            controllerRefJ = specifier.getControllerInfo().getReference();
            controllerRefI = m_Specifier.getControllerInfo().getReference();
            if(controllerRefI.equals(controllerRefJ)) {
                equal = true;
            }
        }

        return equal;
    }

    /**
     * equals uses this to reach the other row's controller reference.
     */
    public ControllerSpecifier getSpecifier() {
        return m_Specifier;
    }
};
