/*
 * Encrypts or decrypts single 8-byte blocks with a 16-round DES-style Feistel cipher, one key per
 * instance. setKey turns an 8-byte key into sixteen 48-bit round subkeys, and crypt runs the same
 * round routine whatever the direction, so the encrypt flag only changes the order the subkeys are
 * stored in. Blocks and keys are handled as big-endian 64-bit longs, and all byte-table
 * permutations go through one permute helper. The tables are static and filled once when the class
 * loads. The subkey array is the only per-instance state, so setKey must run before crypt.
 */
package zaltevo.v0702api03.sam.security;

public class DES
{
  /**
   * Number of bytes crypt(byte[], byte[]) reads from its input and writes to its output.
   */
  public static final int BLOCK_SIZE = 8;
  /**
   * Round subkeys filled by setKey and read by crypt, one per round. Each holds 48 bits in
   * positions 0 to 47, because keyCompression has 48 entries. Calling setKey again overwrites all
   * 16 entries.
   */
  private long[] m_Subkeys = new long[16];

  /**
   * Left-rotation count for each of the 16 key-schedule rounds. The counts add up to 28 (four 1s
   * and twelve 2s), so over all rounds a 28-bit half is rotated by its full width.
   */
  private static final byte[] keyRotations = { 1, 1, 2, 2, 2, 2, 2, 2, 1, 2, 2, 2, 2, 2, 2, 1 };

  /**
   * Source bit positions for permute when it reduces the loaded key. It has 56 entries, so the
   * selected key fits in bits 0 to 55, and setKey splits those bits into two 28-bit halves.
   */
  private static final byte[] keySelection = { 60, 52, 44, 36, 59, 51, 43, 35, 27, 19, 11, 3, 58, 50, 42, 34, 26, 18, 10, 2, 57, 49, 41, 33, 25, 17, 9, 1, 28, 20, 12, 4, 61, 53, 45, 37, 29, 21, 13, 5, 62, 54, 46, 38, 30, 22, 14, 6, 63, 55, 47, 39, 31, 23, 15, 7 };

  /**
   * Source bit positions that pick a round subkey out of the 56 rotated key bits. All 48 entries
   * lie in 0 to 55, so any bits above 55 in the combined halves never reach a subkey.
   */
  private static final byte[] keyCompression = new byte[] {
    24, 27, 20, 6, 14, 10, 3, 22, 0, 
    17, 7, 12, 8, 23, 11, 5, 16, 26, 1, 9, 
    19, 25, 4, 15, 54, 43, 36, 29, 49, 40, 48, 30, 
    52, 44, 37, 33, 46, 35, 50, 41, 28, 53, 51, 55, 
    32, 45, 39, 42 };

  /**
   * Applied to the block before the first round; finalPermutation is applied after the last round.
   * Both are filled by the static initializer.
   */
  private static final byte[] initialPermutation;

  private static final byte[] finalPermutation;
  /**
   * Each of these eight 64-entry tables is indexed by a 6-bit value: one window of the right half
   * XORed with one 6-bit chunk of the subkey. Its int result is ORed into the round-function
   * output. SP8 takes subkey bits 0 to 5 and SP1 takes bits 42 to 47.
   */
  private static final int[] SP1;
  private static final int[] SP2;
  private static final int[] SP3;
  private static final int[] SP4;
  private static final int[] SP5;
  private static final int[] SP6;
  private static final int[] SP7;
  private static final int[] SP8;

  /**
   * Runs the full cipher on one 64-bit block using the subkeys currently stored, so it encrypts or
   * decrypts depending only on the flag given to the last setKey call.
   */
  protected long crypt(long block)
  {
    block = permute(block, initialPermutation);

    // The high 32 bits become the left half. The cast on the next line keeps only the low 32 bits
    // for the right half.
    int left = (int)(block >>> 32);
    int right = (int)block;
    // 16 Feistel rounds; the S-box lookups are combined with the P permutation in the SP tables
    for (int round = 0; round < 16; round++) {
      long subkey = this.m_Subkeys[round];

      // Rotating left by one puts right-half bit 31 at position 0 and bits 0 to 4 above it. The
      // first 6-bit window is therefore bits 31, 0, 1, 2, 3, 4, and the window wraps around the
      // word instead of needing a separate expansion table.
      int n = rotateLeft(right, 1);

      // The int cast truncates the subkey, but the & 0x3F mask needs only its low 6 bits, so each
      // shift by 6 selects the next subkey chunk.
      int f = SP8[((n ^ (int)subkey) & 0x3F)];
      // Each rotation moves by 4 bits while the window stays 6 wide, so neighbouring windows share
      // 2 bits. The second window is right bits 3 to 8, the third is 7 to 12, and the eighth is 27
      // to 31 plus bit 0. Eight windows therefore use 48 index bits drawn from 32.
      n = rotateRight(n, 4);
      f |= SP7[((n ^ (int)(subkey >>> 6)) & 0x3F)];
      n = rotateRight(n, 4);
      f |= SP6[((n ^ (int)(subkey >>> 12)) & 0x3F)];
      n = rotateRight(n, 4);
      f |= SP5[((n ^ (int)(subkey >>> 18)) & 0x3F)];
      n = rotateRight(n, 4);
      f |= SP4[((n ^ (int)(subkey >>> 24)) & 0x3F)];
      n = rotateRight(n, 4);
      f |= SP3[((n ^ (int)(subkey >>> 30)) & 0x3F)];
      n = rotateRight(n, 4);
      f |= SP2[((n ^ (int)(subkey >>> 36)) & 0x3F)];
      n = rotateRight(n, 4);
      f |= SP1[((n ^ (int)(subkey >>> 42)) & 0x3F)];

      // Feistel step: the new right half is the old left half XOR f, and the old right half moves
      // left unchanged. This is why the same routine inverts itself once the subkeys are reversed.
      int m = left ^ f;
      left = right;
      right = m;
    }

    // The halves are rejoined with right on top, which undoes the swap of the last round. Sign
    // extension from the int right half is pushed out by the 32-bit shift. The left half must be
    // masked with 0xFFFFFFFFL, or a negative left half would set all upper 32 bits when widened.
    block = right;
    block <<= 32;
    block |= left & 0xFFFFFFFFL;
    block = permute(block, finalPermutation);
    return block;
  }

  /**
   * Reads the first 8 bytes of input, runs one block, and writes 8 bytes to the start of output.
   * Arrays shorter than 8 bytes throw ArrayIndexOutOfBoundsException, and any bytes after the
   * eighth are ignored. The whole block is read before anything is written, so input and output
   * may be the same array.
   */
  public void crypt(byte[] input, byte[] output)
  {
    long block = load64(input);
    block = crypt(block);
    store64(block, output);
  }

  /**
   * Packs bytes 0 to 7 into a long with byte 0 as the most significant byte. For example, 01 02 03
   * 04 05 06 07 08 gives 0x0102030405060708. Later bytes are ignored, and shorter arrays throw.
   */
  protected long load64(byte[] bytes)
  {
    int i = 0;

    // The & 0xFF stops a negative byte from sign-extending. Without it, byte 0x80 would fill every
    // higher bit with ones and spoil the bytes ORed in before it.
    long value = bytes[(i++)] & 0xFF;
    value <<= 8;
    value |= bytes[(i++)] & 0xFF;
    value <<= 8;
    value |= bytes[(i++)] & 0xFF;
    value <<= 8;
    value |= bytes[(i++)] & 0xFF;
    value <<= 8;
    value |= bytes[(i++)] & 0xFF;
    value <<= 8;
    value |= bytes[(i++)] & 0xFF;
    value <<= 8;
    value |= bytes[(i++)] & 0xFF;
    value <<= 8;
    value |= bytes[(i++)] & 0xFF;
    return value;
  }

  /**
   * Builds a new value by copying bits: result bit j is set exactly when bit table[j] of value is
   * set, with bit 0 as the least significant. The result is as wide as the table. For example,
   * table {3, 0} applied to binary 1001 yields binary 11. A source bit can be copied more than
   * once or left out.
   */
  private long permute(long value, byte[] table)
  {
    int length = table.length;

    long result = 0L;
    // The 1L literal makes this a 64-bit shift, so table entries up to 63 address the full long.
    // An int shift would wrap above 31.
    int j = 0; for (int k = length; j < k; j++)
      if ((value & 1L << table[j]) != 0L)
        result |= 1L << j;
    return result;
  }

  /**
   * Rotates a 32-bit word left. In this class it is called only with distance 1, so the shift by
   * 32 - distance stays in range 1 to 31.
   */
  private int rotateLeft(int value, int distance)
  {
    return value << distance | value >>> 32 - distance;
  }

  /**
   * Rotates a 32-bit word right. crypt calls it only with distance 4 to step the round-function
   * window.
   */
  private int rotateRight(int value, int distance)
  {
    return value >>> distance | value << 32 - distance;
  }

  /**
   * Derives the 16 round subkeys from the first 8 bytes of key. It must be called before crypt,
   * and it must be called again to change the key or the direction, because the instance keeps
   * only one subkey set.
   */
  public void setKey(byte[] key, boolean encrypt)
  {
    int index;
    int step;
    // decryption stores the subkeys in reverse order
    if (encrypt) {
      index = 0;
      step = 1;
    }
    else {
      index = 15;
      step = -1;
    }
    long permuted = load64(key);
    // Squeezes the 64 loaded key bits into the low 56 bits through keySelection.
    permuted = permute(permuted, keySelection);

    // Bits 28 and up form the upper half, and bits 0 to 27 form the lower half. Both halves keep
    // their positions rather than being shifted down, so they can simply be ORed together before
    // compression.
    long upper = permuted & ~0xFFFFFFFL;

    long lower = permuted & 0xFFFFFFF;

    // The rotations accumulate: each round rotates the halves left by from the previous round, and
    // the subkey is taken after that round's rotation.
    for (int round = 0; round < 16; round++)
    {
      int rotation = keyRotations[round];
      // The upper half is shifted by the round's rotation count, and its top bits are brought back
      // in through the unsigned right shift. The mask is the same bits-28-and-up mask used when
      // the halves were split.
      upper = (upper << rotation | upper >>> 28 - rotation) & -268435456L;

      // 28-bit left rotation kept inside bits 0 to 27 by the mask 0xFFFFFFF. For example, with
      // rotation 2, bit 27 moves to 29 and is masked off, while the shift by 26 brings it back in
      // at bit 1.
      lower = (lower << rotation | lower >>> 28 - rotation) & 268435455L;

      // keyCompression reads only bit positions 0 to 55 of the combined halves, so the subkey
      // always lies in bits 0 to 47, which is where crypt's six-bit chunks read it.
      this.m_Subkeys[index] = permute(upper | lower, keyCompression);

      index += step;
    }
  }

  /**
   * Inverse of load64: writes the long to bytes 0 to 7, most significant byte first. The byte
   * casts keep only the low 8 bits of each shifted value. Arrays shorter than 8 bytes throw.
   */
  protected void store64(long value, byte[] bytes)
  {
    int i = 0;

    bytes[(i++)] = ((byte)(int)(value >>> 56));
    bytes[(i++)] = ((byte)(int)(value >>> 48));
    bytes[(i++)] = ((byte)(int)(value >>> 40));
    bytes[(i++)] = ((byte)(int)(value >>> 32));
    bytes[(i++)] = ((byte)(int)(value >>> 24));
    bytes[(i++)] = ((byte)(int)(value >>> 16));
    bytes[(i++)] = ((byte)(int)(value >>> 8));
    bytes[i] = ((byte)(int)value);
  }

  /**
   * Runs once when the class is loaded, before any instance can call crypt, and assigns every
   * static final table. Any index a table does not assign keeps Java's default value of 0.
   */
  static
  {
    byte[] ipTable = new byte[64];
    ipTable[0] = 57;
    ipTable[1] = 49;
    ipTable[2] = 41;
    ipTable[3] = 33;
    ipTable[4] = 25;
    ipTable[5] = 17;
    ipTable[6] = 9;
    ipTable[7] = 1;
    ipTable[8] = 59;
    ipTable[9] = 51;
    ipTable[10] = 43;
    ipTable[11] = 35;
    ipTable[12] = 27;
    ipTable[13] = 19;
    ipTable[14] = 11;
    ipTable[15] = 3;
    ipTable[16] = 61;
    ipTable[17] = 53;
    ipTable[18] = 45;
    ipTable[19] = 37;
    ipTable[20] = 29;
    ipTable[21] = 21;
    ipTable[22] = 13;
    ipTable[23] = 5;
    ipTable[24] = 63;
    ipTable[25] = 55;
    ipTable[26] = 47;
    ipTable[27] = 39;
    ipTable[28] = 31;
    ipTable[29] = 23;
    ipTable[30] = 15;
    ipTable[31] = 7;
    ipTable[32] = 56;
    ipTable[33] = 48;
    ipTable[34] = 40;
    ipTable[35] = 32;
    ipTable[36] = 24;
    ipTable[37] = 16;
    ipTable[38] = 8;

    ipTable[40] = 58;
    ipTable[41] = 50;
    ipTable[42] = 42;
    ipTable[43] = 34;
    ipTable[44] = 26;
    ipTable[45] = 18;
    ipTable[46] = 10;
    ipTable[47] = 2;
    ipTable[48] = 60;
    ipTable[49] = 52;
    ipTable[50] = 44;
    ipTable[51] = 36;
    ipTable[52] = 28;
    ipTable[53] = 20;
    ipTable[54] = 12;
    ipTable[55] = 4;
    ipTable[56] = 62;
    ipTable[57] = 54;
    ipTable[58] = 46;
    ipTable[59] = 38;
    ipTable[60] = 30;
    ipTable[61] = 22;
    ipTable[62] = 14;
    ipTable[63] = 6;

    initialPermutation = ipTable;

    byte[] fpTable = new byte[64];
    fpTable[0] = 39;
    fpTable[1] = 7;
    fpTable[2] = 47;
    fpTable[3] = 15;
    fpTable[4] = 55;
    fpTable[5] = 23;
    fpTable[6] = 63;
    fpTable[7] = 31;
    fpTable[8] = 38;
    fpTable[9] = 6;
    fpTable[10] = 46;
    fpTable[11] = 14;
    fpTable[12] = 54;
    fpTable[13] = 22;
    fpTable[14] = 62;
    fpTable[15] = 30;
    fpTable[16] = 37;
    fpTable[17] = 5;
    fpTable[18] = 45;
    fpTable[19] = 13;
    fpTable[20] = 53;
    fpTable[21] = 21;
    fpTable[22] = 61;
    fpTable[23] = 29;
    fpTable[24] = 36;
    fpTable[25] = 4;
    fpTable[26] = 44;
    fpTable[27] = 12;
    fpTable[28] = 52;
    fpTable[29] = 20;
    fpTable[30] = 60;
    fpTable[31] = 28;
    fpTable[32] = 35;
    fpTable[33] = 3;
    fpTable[34] = 43;
    fpTable[35] = 11;
    fpTable[36] = 51;
    fpTable[37] = 19;
    fpTable[38] = 59;
    fpTable[39] = 27;
    fpTable[40] = 34;
    fpTable[41] = 2;
    fpTable[42] = 42;
    fpTable[43] = 10;
    fpTable[44] = 50;
    fpTable[45] = 18;
    fpTable[46] = 58;
    fpTable[47] = 26;
    fpTable[48] = 33;
    fpTable[49] = 1;
    fpTable[50] = 41;
    fpTable[51] = 9;
    fpTable[52] = 49;
    fpTable[53] = 17;
    fpTable[54] = 57;
    fpTable[55] = 25;
    fpTable[56] = 32;
    fpTable[58] = 40;
    fpTable[59] = 8;
    fpTable[60] = 48;
    fpTable[61] = 16;
    fpTable[62] = 56;
    fpTable[63] = 24;

    finalPermutation = fpTable;

    // Each SP table is built from 64 slots, one for each possible 6-bit lookup index, so crypt's &
    // 0x3F indexing can never go out of range.
    int[] sp1Table = new int[64];
    sp1Table[0] = 8421888;
    sp1Table[2] = 32768;
    sp1Table[3] = 8421890;
    sp1Table[4] = 8421378;
    sp1Table[5] = 33282;

    sp1Table[6] = 2;

    sp1Table[7] = 32768;
    sp1Table[8] = 512;
    sp1Table[9] = 8421888;
    sp1Table[10] = 8421890;
    sp1Table[11] = 512;
    sp1Table[12] = 8389122;
    sp1Table[13] = 8421378;
    sp1Table[14] = 8388608;

    sp1Table[15] = 2;

    sp1Table[16] = 514;
    sp1Table[17] = 8389120;
    sp1Table[18] = 8389120;
    sp1Table[19] = 33280;
    sp1Table[20] = 33280;
    sp1Table[21] = 8421376;
    sp1Table[22] = 8421376;
    sp1Table[23] = 8389122;
    sp1Table[24] = 32770;
    sp1Table[25] = 8388610;
    sp1Table[26] = 8388610;
    sp1Table[27] = 32770;

    sp1Table[29] = 514;
    sp1Table[30] = 33282;
    sp1Table[31] = 8388608;
    sp1Table[32] = 32768;
    sp1Table[33] = 8421890;

    sp1Table[34] = 2;

    sp1Table[35] = 8421376;
    sp1Table[36] = 8421888;
    sp1Table[37] = 8388608;
    sp1Table[38] = 8388608;
    sp1Table[39] = 512;
    sp1Table[40] = 8421378;
    sp1Table[41] = 32768;
    sp1Table[42] = 33280;
    sp1Table[43] = 8388610;
    sp1Table[44] = 512;

    sp1Table[45] = 2;

    sp1Table[46] = 8389122;
    sp1Table[47] = 33282;
    sp1Table[48] = 8421890;
    sp1Table[49] = 32770;
    sp1Table[50] = 8421376;
    sp1Table[51] = 8389122;
    sp1Table[52] = 8388610;

    sp1Table[53] = 514;

    sp1Table[54] = 33282;
    sp1Table[55] = 8421888;
    sp1Table[56] = 514;
    sp1Table[57] = 8389120;
    sp1Table[58] = 8389120;

    sp1Table[60] = 32770;
    sp1Table[61] = 33280;

    sp1Table[63] = 8421378;

    SP1 = sp1Table;

    int[] sp2Table = new int[64];
    sp2Table[0] = 1074282512;
    sp2Table[1] = 1073758208;
    sp2Table[2] = 16384;
    sp2Table[3] = 540688;
    sp2Table[4] = 524288;
    sp2Table[5] = 16;
    sp2Table[6] = 1074266128;
    sp2Table[7] = 1073758224;
    sp2Table[8] = 1073741840;
    sp2Table[9] = 1074282512;
    sp2Table[10] = 1074282496;
    sp2Table[11] = 1073741824;
    sp2Table[12] = 1073758208;
    sp2Table[13] = 524288;
    sp2Table[14] = 16;
    sp2Table[15] = 1074266128;
    sp2Table[16] = 540672;
    sp2Table[17] = 524304;
    sp2Table[18] = 1073758224;

    sp2Table[20] = 1073741824;
    sp2Table[21] = 16384;
    sp2Table[22] = 540688;
    sp2Table[23] = 1074266112;
    sp2Table[24] = 524304;
    sp2Table[25] = 1073741840;

    sp2Table[27] = 540672;
    sp2Table[28] = 16400;
    sp2Table[29] = 1074282496;
    sp2Table[30] = 1074266112;
    sp2Table[31] = 16400;

    sp2Table[33] = 540688;
    sp2Table[34] = 1074266128;
    sp2Table[35] = 524288;
    sp2Table[36] = 1073758224;
    sp2Table[37] = 1074266112;
    sp2Table[38] = 1074282496;
    sp2Table[39] = 16384;
    sp2Table[40] = 1074266112;
    sp2Table[41] = 1073758208;
    sp2Table[42] = 16;
    sp2Table[43] = 1074282512;
    sp2Table[44] = 540688;

    sp2Table[45] = 16;

    sp2Table[46] = 16384;
    sp2Table[47] = 1073741824;
    sp2Table[48] = 16400;
    sp2Table[49] = 1074282496;
    sp2Table[50] = 524288;
    sp2Table[51] = 1073741840;
    sp2Table[52] = 524304;
    sp2Table[53] = 1073758224;
    sp2Table[54] = 1073741840;
    sp2Table[55] = 524304;
    sp2Table[56] = 540672;

    sp2Table[58] = 1073758208;
    sp2Table[59] = 16400;
    sp2Table[60] = 1073741824;
    sp2Table[61] = 1074266128;
    sp2Table[62] = 1074282512;
    sp2Table[63] = 540672;

    SP2 = sp2Table;

    int[] sp3Table = new int[64];
    sp3Table[0] = 260;
    sp3Table[1] = 67174656;

    sp3Table[3] = 67174404;
    sp3Table[4] = 67109120;

    sp3Table[6] = 65796;

    sp3Table[7] = 67109120;
    sp3Table[8] = 65540;
    sp3Table[9] = 67108868;
    sp3Table[10] = 67108868;
    sp3Table[11] = 65536;
    sp3Table[12] = 67174660;
    sp3Table[13] = 65540;
    sp3Table[14] = 67174400;
    sp3Table[15] = 260;
    sp3Table[16] = 67108864;
    sp3Table[17] = 4;
    sp3Table[18] = 67174656;
    sp3Table[19] = 256;
    sp3Table[20] = 65792;
    sp3Table[21] = 67174400;
    sp3Table[22] = 67174404;
    sp3Table[23] = 65796;
    sp3Table[24] = 67109124;
    sp3Table[25] = 65792;
    sp3Table[26] = 65536;
    sp3Table[27] = 67109124;
    sp3Table[28] = 4;
    sp3Table[29] = 67174660;
    sp3Table[30] = 256;
    sp3Table[31] = 67108864;
    sp3Table[32] = 67174656;

    sp3Table[33] = 67108864;

    sp3Table[34] = 65540;
    sp3Table[35] = 260;
    sp3Table[36] = 65536;
    sp3Table[37] = 67174656;
    sp3Table[38] = 67109120;

    sp3Table[40] = 256;
    sp3Table[41] = 65540;
    sp3Table[42] = 67174660;
    sp3Table[43] = 67109120;
    sp3Table[44] = 67108868;
    sp3Table[45] = 256;

    sp3Table[47] = 67174404;
    sp3Table[48] = 67109124;
    sp3Table[49] = 65536;
    sp3Table[50] = 67108864;
    sp3Table[51] = 67174660;
    sp3Table[52] = 4;
    sp3Table[53] = 65796;
    sp3Table[54] = 65792;
    sp3Table[55] = 67108868;
    sp3Table[56] = 67174400;
    sp3Table[57] = 67109124;
    sp3Table[58] = 260;
    sp3Table[59] = 67174400;
    sp3Table[60] = 65796;
    sp3Table[61] = 4;
    sp3Table[62] = 67174404;
    sp3Table[63] = 65792;

    SP3 = sp3Table;

    int[] sp4Table = new int[64];
    sp4Table[0] = -2143285248;
    sp4Table[1] = -2147479488;
    sp4Table[2] = -2147479488;
    sp4Table[3] = 64;
    sp4Table[4] = 4198464;
    sp4Table[5] = -2143289280;
    sp4Table[6] = -2143289344;
    sp4Table[7] = -2147479552;

    sp4Table[9] = 4198400;
    sp4Table[10] = 4198400;
    sp4Table[11] = -2143285184;
    sp4Table[12] = -2147483584;

    sp4Table[14] = 4194368;
    sp4Table[15] = -2143289344;
    sp4Table[16] = -2147483648;
    sp4Table[17] = 4096;
    sp4Table[18] = 4194304;
    sp4Table[19] = -2143285248;
    sp4Table[20] = 64;
    sp4Table[21] = 4194304;
    sp4Table[22] = -2147479552;
    sp4Table[23] = 4160;
    sp4Table[24] = -2143289280;
    sp4Table[25] = -2147483648;
    sp4Table[26] = 4160;
    sp4Table[27] = 4194368;
    sp4Table[28] = 4096;
    sp4Table[29] = 4198464;
    sp4Table[30] = -2143285184;
    sp4Table[31] = -2147483584;
    sp4Table[32] = 4194368;
    sp4Table[33] = -2143289344;
    sp4Table[34] = 4198400;
    sp4Table[35] = -2143285184;
    sp4Table[36] = -2147483584;

    sp4Table[39] = 4198400;
    sp4Table[40] = 4160;
    sp4Table[41] = 4194368;
    sp4Table[42] = -2143289280;
    sp4Table[43] = -2147483648;
    sp4Table[44] = -2143285248;
    sp4Table[45] = -2147479488;
    sp4Table[46] = -2147479488;
    sp4Table[47] = 64;
    sp4Table[48] = -2143285184;
    sp4Table[49] = -2147483584;
    sp4Table[50] = -2147483648;
    sp4Table[51] = 4096;
    sp4Table[52] = -2143289344;
    sp4Table[53] = -2147479552;
    sp4Table[54] = 4198464;
    sp4Table[55] = -2143289280;
    sp4Table[56] = -2147479552;
    sp4Table[57] = 4160;
    sp4Table[58] = 4194304;
    sp4Table[59] = -2143285248;
    sp4Table[60] = 64;
    sp4Table[61] = 4194304;
    sp4Table[62] = 4096;
    sp4Table[63] = 4198464;

    SP4 = sp4Table;

    int[] sp5Table = new int[64];
    sp5Table[0] = 128;
    sp5Table[1] = 17039488;
    sp5Table[2] = 17039360;
    sp5Table[3] = 553648256;
    sp5Table[4] = 262144;
    sp5Table[5] = 128;
    sp5Table[6] = 536870912;
    sp5Table[7] = 17039360;
    sp5Table[8] = 537133184;
    sp5Table[9] = 262144;
    sp5Table[10] = 16777344;
    sp5Table[11] = 537133184;
    sp5Table[12] = 553648256;
    sp5Table[13] = 553910272;
    sp5Table[14] = 262272;
    sp5Table[15] = 536870912;
    sp5Table[16] = 16777216;
    sp5Table[17] = 537133056;
    sp5Table[18] = 537133056;

    sp5Table[20] = 536871040;
    sp5Table[21] = 553910400;
    sp5Table[22] = 553910400;
    sp5Table[23] = 16777344;
    sp5Table[24] = 553910272;
    sp5Table[25] = 536871040;

    sp5Table[27] = 553648128;
    sp5Table[28] = 17039488;
    sp5Table[29] = 16777216;
    sp5Table[30] = 553648128;
    sp5Table[31] = 262272;

    sp5Table[32] = 262144;
    sp5Table[33] = 553648256;
    sp5Table[34] = 128;
    sp5Table[35] = 16777216;
    sp5Table[36] = 536870912;
    sp5Table[37] = 17039360;
    sp5Table[38] = 553648256;
    sp5Table[39] = 537133184;
    sp5Table[40] = 16777344;
    sp5Table[41] = 536870912;
    sp5Table[42] = 553910272;
    sp5Table[43] = 17039488;
    sp5Table[44] = 537133184;
    sp5Table[45] = 128;
    sp5Table[46] = 16777216;
    sp5Table[47] = 553910272;
    sp5Table[48] = 553910400;
    sp5Table[49] = 262272;
    sp5Table[50] = 553648128;
    sp5Table[51] = 553910400;
    sp5Table[52] = 17039360;

    sp5Table[54] = 537133056;
    sp5Table[55] = 553648128;
    sp5Table[56] = 262272;
    sp5Table[57] = 16777344;
    sp5Table[58] = 536871040;
    sp5Table[59] = 262144;

    sp5Table[61] = 537133056;
    sp5Table[62] = 17039488;
    sp5Table[63] = 536871040;

    SP5 = sp5Table;

    int[] sp6Table = new int[64];
    sp6Table[0] = 268435464;
    sp6Table[1] = 270532608;
    sp6Table[2] = 8192;
    sp6Table[3] = 270540808;
    sp6Table[4] = 270532608;
    sp6Table[5] = 8;
    sp6Table[6] = 270540808;
    sp6Table[7] = 2097152;
    sp6Table[8] = 268443648;
    sp6Table[9] = 2105352;
    sp6Table[10] = 2097152;
    sp6Table[11] = 268435464;
    sp6Table[12] = 2097160;
    sp6Table[13] = 268443648;
    sp6Table[14] = 268435456;
    sp6Table[15] = 8200;

    sp6Table[17] = 2097160;
    sp6Table[18] = 268443656;
    sp6Table[19] = 8192;
    sp6Table[20] = 2105344;
    sp6Table[21] = 268443656;
    sp6Table[22] = 8;
    sp6Table[23] = 270532616;
    sp6Table[24] = 270532616;

    sp6Table[26] = 2105352;
    sp6Table[27] = 270540800;
    sp6Table[28] = 8200;
    sp6Table[29] = 2105344;
    sp6Table[30] = 270540800;
    sp6Table[31] = 268435456;

    sp6Table[32] = 268443648;
    sp6Table[33] = 8;
    sp6Table[34] = 270532616;

    sp6Table[35] = 2105344;
    sp6Table[36] = 270540808;
    sp6Table[37] = 2097152;
    sp6Table[38] = 8200;
    sp6Table[39] = 268435464;
    sp6Table[40] = 2097152;
    sp6Table[41] = 268443648;
    sp6Table[42] = 268435456;
    sp6Table[43] = 8200;
    sp6Table[44] = 268435464;
    sp6Table[45] = 270540808;
    sp6Table[46] = 2105344;
    sp6Table[47] = 270532608;
    sp6Table[48] = 2105352;
    sp6Table[49] = 270540800;

    sp6Table[51] = 270532616;
    sp6Table[52] = 8;
    sp6Table[53] = 8192;
    sp6Table[54] = 270532608;
    sp6Table[55] = 2105352;
    sp6Table[56] = 8192;
    sp6Table[57] = 2097160;
    sp6Table[58] = 268443656;

    sp6Table[60] = 270540800;
    sp6Table[61] = 268435456;
    sp6Table[62] = 2097160;
    sp6Table[63] = 268443656;

    SP6 = sp6Table;

    int[] sp7Table = new int[64];
    sp7Table[0] = 1048576;
    sp7Table[1] = 34603009;
    sp7Table[2] = 33555457;

    sp7Table[4] = 1024;
    sp7Table[5] = 33555457;
    sp7Table[6] = 1049601;
    sp7Table[7] = 34604032;
    sp7Table[8] = 34604033;
    sp7Table[9] = 1048576;

    sp7Table[11] = 33554433;
    sp7Table[12] = 1;
    sp7Table[13] = 33554432;
    sp7Table[14] = 34603009;
    sp7Table[15] = 1025;
    sp7Table[16] = 33555456;
    sp7Table[17] = 1049601;
    sp7Table[18] = 1048577;
    sp7Table[19] = 33555456;
    sp7Table[20] = 33554433;
    sp7Table[21] = 34603008;
    sp7Table[22] = 34604032;
    sp7Table[23] = 1048577;
    sp7Table[24] = 34603008;
    sp7Table[25] = 1024;
    sp7Table[26] = 1025;
    sp7Table[27] = 34604033;
    sp7Table[28] = 1049600;
    sp7Table[29] = 1;
    sp7Table[30] = 33554432;
    sp7Table[31] = 1049600;
    sp7Table[32] = 33554432;
    sp7Table[33] = 1049600;

    sp7Table[34] = 1048576;
    sp7Table[35] = 33555457;
    sp7Table[36] = 33555457;
    sp7Table[37] = 34603009;
    sp7Table[38] = 34603009;
    sp7Table[39] = 1;
    sp7Table[40] = 1048577;
    sp7Table[41] = 33554432;
    sp7Table[42] = 33555456;
    sp7Table[43] = 1048576;
    sp7Table[44] = 34604032;
    sp7Table[45] = 1025;
    sp7Table[46] = 1049601;
    sp7Table[47] = 34604032;
    sp7Table[48] = 1025;
    sp7Table[49] = 33554433;
    sp7Table[50] = 34604033;
    sp7Table[51] = 34603008;
    sp7Table[52] = 1049600;

    sp7Table[54] = 1;
    sp7Table[55] = 34604033;

    sp7Table[57] = 1049601;
    sp7Table[58] = 34603008;
    sp7Table[59] = 1024;
    sp7Table[60] = 33554433;
    sp7Table[61] = 33555456;
    sp7Table[62] = 1024;
    sp7Table[63] = 1048577;

    SP7 = sp7Table;

    int[] sp8Table = new int[64];
    sp8Table[0] = 134219808;
    sp8Table[1] = 2048;
    sp8Table[2] = 131072;
    sp8Table[3] = 134350880;
    sp8Table[4] = 134217728;
    sp8Table[5] = 134219808;
    sp8Table[6] = 32;
    sp8Table[7] = 134217728;
    sp8Table[8] = 131104;
    sp8Table[9] = 134348800;
    sp8Table[10] = 134350880;
    sp8Table[11] = 133120;
    sp8Table[12] = 134350848;
    sp8Table[13] = 133152;
    sp8Table[14] = 2048;
    sp8Table[15] = 32;
    sp8Table[16] = 134348800;
    sp8Table[17] = 134217760;
    sp8Table[18] = 134219776;
    sp8Table[19] = 2080;
    sp8Table[20] = 133120;
    sp8Table[21] = 131104;
    sp8Table[22] = 134348832;
    sp8Table[23] = 134350848;
    sp8Table[24] = 2080;

    sp8Table[27] = 134348832;
    sp8Table[28] = 134217760;
    sp8Table[29] = 134219776;
    sp8Table[30] = 133152;
    sp8Table[31] = 131072;
    sp8Table[32] = 133152;
    sp8Table[33] = 131072;
    sp8Table[34] = 134350848;
    sp8Table[35] = 2048;
    sp8Table[36] = 32;
    sp8Table[37] = 134348832;
    sp8Table[38] = 2048;
    sp8Table[39] = 133152;
    sp8Table[40] = 134219776;
    sp8Table[41] = 32;
    sp8Table[42] = 134217760;
    sp8Table[43] = 134348800;
    sp8Table[44] = 134348832;
    sp8Table[45] = 134217728;
    sp8Table[46] = 131072;
    sp8Table[47] = 134219808;

    sp8Table[49] = 134350880;
    sp8Table[50] = 131104;
    sp8Table[51] = 134217760;
    sp8Table[52] = 134348800;
    sp8Table[53] = 134219776;
    sp8Table[54] = 134219808;

    sp8Table[56] = 134350880;
    sp8Table[57] = 133120;
    sp8Table[58] = 133120;
    sp8Table[59] = 2080;
    sp8Table[60] = 2080;
    sp8Table[61] = 131104;
    sp8Table[62] = 134217728;
    sp8Table[63] = 134350848;

    SP8 = sp8Table;
  }
}
