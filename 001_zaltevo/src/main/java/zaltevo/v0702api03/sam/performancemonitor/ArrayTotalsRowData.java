/*
 * Builds one summary row that adds up performance counters across every controller of a storage
 * array. computeData walks each ControllerSpecifier's per-volume counters and sums requests, read
 * requests, cache read hits and checks, and kilobytes derived from block counts. It turns each
 * controller's change since the last call into a rate. Per-controller running totals are kept
 * between calls as baselines, so the rates depend on computeData running once per sample and on
 * zeroData resetting those baselines.
 */
package zaltevo.v0702api03.sam.performancemonitor;

import zaltevo.trace.Trace;

class ArrayTotalsRowData extends RowData {
    private ControllerSpecifier[] m_Specifiers;
    private int m_TotalVolumes;
    /**
     * Last cumulative request total seen for each controller, indexed like m_Specifiers;
     * computeData subtracts it from the new total to get that controller's requests in the
     * interval.
     */
    private long[] m_TotalIOsByController;
    /**
     * Last cumulative kilobyte total per controller, used as the baseline for the kilobyte rate in
     * the same way as the request totals.
     */
    private long[] m_TotalKbByController;

    public ArrayTotalsRowData(ControllerSpecifier [] specifiers) {
        m_DeviceName = new String(Resource.getString("ARRAY_TOTALS_LABEL"));
        m_Specifiers = specifiers;
        if(m_Specifiers != null) {
            for(int i = 0; i < m_Specifiers.length; i++)
                m_TotalVolumes += m_Specifiers[i].getVolumeInfoCount();
        }
        // One baseline slot per controller; these arrays must exist before zeroData runs, since
        // zeroData loops over them.
        m_TotalIOsByController = new long[ m_Specifiers.length ];
        m_TotalKbByController =  new long[ m_Specifiers.length ];
        zeroData();
    }

    public void computeData() {
        long totalIOsInInterval = 0;
        long totalIOs = 0;
        long totalKbInInterval = 0;
        long totalKb = 0;
        long totalReadRequests = 0;
        long totalCacheHits = 0;
        long totalCacheChecks = 0;
        long sampleInterval = 0;
        long firstSampleTimestamp = 0;

        m_CurrentIOsPerSecond = 0;
        // The array rate is the sum of per-controller rates, each divided by its own sample
        // interval; e.g. a controller going from 1000 to 1600 requests over an interval of 60 adds
        // 10.
        for(int i = 0; i < m_Specifiers.length; i++) {		
	        sampleInterval = m_Specifiers[i].getSampleInterval();
	        long totalIOsByController = 0;
	        for(int j = 0; j < m_Specifiers[i].getVolumeInfoCount(); j++) {
	            totalIOsByController += m_Specifiers[i].getTotalRequests(j);
                    totalIOs += m_Specifiers[i].getTotalRequests(j);
                }
	        // A controller with a zero interval adds no rate, but its baseline is still advanced
	        // below.
	        if(sampleInterval != 0)
	            m_CurrentIOsPerSecond += (double)(totalIOsByController - m_TotalIOsByController[i])/m_Specifiers[i].getSampleInterval();
	        m_TotalIOsByController[i] = totalIOsByController;
        }
        // The peak only ever rises and carries over between calls until it is reset.
        if(m_CurrentIOsPerSecond > m_MaximumIOsPerSecond)
	    m_MaximumIOsPerSecond = m_CurrentIOsPerSecond;
        m_TotalIOs = totalIOs;

        for(int i = 0; i < m_Specifiers.length; i++) {
            for(int j = 0; j < m_Specifiers[i].getVolumeInfoCount(); j++)
                totalReadRequests += m_Specifiers[i].getTotalReadRequests(j);
        }
        // Example: 300 reads out of 1200 requests gives 25; with no requests the percentage is 0
        // instead of a division by zero.
        if((totalIOs != 0)) {
            m_ReadPercentage = ((double)totalReadRequests/(double)totalIOs) * 100;
        }
        else {
            m_ReadPercentage = 0;
        }

        for(int i = 0; i < m_Specifiers.length; i++) {
            for(int j = 0; j < m_Specifiers[i].getVolumeInfoCount(); j++) {
		totalCacheHits += m_Specifiers[i].getTotalCacheReadHits(j);
		totalCacheChecks += m_Specifiers[i].getTotalCacheReadChecks(j);
            }
        }
        if(totalCacheChecks != 0)
            m_CacheHitPercentage = ((double)totalCacheHits/(double)totalCacheChecks) * 100;
        else
            m_CacheHitPercentage = 0;

		m_CurrentKBperSecond = 0;
		totalKb = 0;
		for(int i = 0; i < m_Specifiers.length; i++) {
			sampleInterval = m_Specifiers[i].getSampleInterval();
			long kbSentByController = 0;
			int blkSize = 0;
			for(int j = 0; j < m_Specifiers[i].getVolumeInfoCount(); j++) {
				blkSize = m_Specifiers[i].getVolumeInfoAtIndex( j ).getBlkSize();	// bytes/block
				// blkSize / 1024.0 is floating point, so 512-byte blocks count as 0.5 KB each, but
				// the compound += narrows the sum back to long, so 3 such blocks added to 0 leave
				// 1 rather than 1.5.
				kbSentByController += m_Specifiers[i].getTotalBlocks(j) * (blkSize / 1024.0);	// blocks * KB/block = KB
			}
			if (sampleInterval != 0) {
				m_CurrentKBperSecond += (double)(kbSentByController - m_TotalKbByController[i]) / m_Specifiers[i].getSampleInterval();
			}
			m_TotalKbByController[i] = kbSentByController;
			// The array total is the sum of the already truncated per-controller totals.
			totalKb += kbSentByController;
		}
		if (m_CurrentKBperSecond > m_MaximumKBperSecond) {
			m_MaximumKBperSecond = m_CurrentKBperSecond;
		}
		m_TotalKB = totalKb;

        // log computation results
        displayComputationTraceData(totalReadRequests, totalCacheHits, totalCacheChecks);
    }

    /**
     * Writes the per-controller baselines just stored, plus the array totals, at trace level 13,
     * labelling each controller by its physical slot number.
     */
    private void displayComputationTraceData(long totalReadRequests, long totalCacheHits, long totalCacheChecks) {
        // log computation results
        Trace.println(13,"Storage array computations: ");
        for (int i = 0; i < m_Specifiers.length; i++) {
            int slot = m_Specifiers[i].getControllerInfo().getPhysicalLocation().getSlot();
            Trace.println(13,"  Requests for controller in slot " + slot + ": " + m_TotalIOsByController[i]);
            Trace.println(13,"  KB for controller in slot " + slot + ": " + m_TotalKbByController[i]);
            Trace.println(13,"  Sample interval for controller in slot " + slot + ": " + m_Specifiers[i].getSampleInterval());
        }
        Trace.println(13,"  Storage array requests: " + m_TotalIOs);
        Trace.println(13,"  Storage array KB: " + m_TotalKB);
        Trace.println(13,"  Read requests: " + totalReadRequests);
        Trace.println(13,"  Cache checks: " + totalCacheChecks);
        Trace.println(13,"  Cache hits: " + totalCacheHits);
    }

    /**
     * Any two array-totals rows compare equal, whatever their controllers or counters; anything
     * else, including null, is unequal.
     */
    public boolean equals(Object obj) {
        boolean equal = false;
        if(obj instanceof ArrayTotalsRowData)
            equal = true;

        return equal;
    }
	
    /**
     * Resets the inherited counters, then clears each controller's baseline, so the next
     * computeData counts each controller's whole cumulative total as one interval's change.
     */
    public void zeroData() {
        long sampleInterval = 0;
		
        super.zeroData();
        for(int i = 0; i < m_TotalIOsByController.length; i++) {
            m_TotalIOsByController[i] = 0;
            m_TotalKbByController[i] = 0;
        }
    }
}
