/*
 * Declares Manager as an empty subclass adding nothing to SADeviceCoupler.
 */
package zaltevo.v0702api03;

import zaltevo.v0702api03.sam.coupler.SADeviceCoupler;

public class Manager extends SADeviceCoupler
{
}
