package zaltevo.v0702api03.sam.security;

import java.security.InvalidParameterException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Password-based encryption: a SHA digest of password and salt yields a DES key and IV for CBC
 * with pad-byte padding. init must run before crypt.
 */
public class PBE
{
	
	public PBE()
	{
	}
	
	
	/**
	 * Encrypting always adds 1 to 8 pad bytes, each holding the pad count. For example, 13 bytes
	 * become 16 (pad 3), and 16 bytes become 24 (a full block of 8s). Decrypting checks and strips
	 * the padding. Each call continues the CBC chain from the last call, so call init again to
	 * start a new message.
	 */
	public byte[] crypt(byte[] src) throws InvalidParameterException
	{
		int 	src_index = 0, dst_index = 0;
		byte[]	src_block = new byte[BLOCK_SIZE], dst_block = new byte[BLOCK_SIZE];
		byte[]  dst = null;
		
		// make sure the the input is valid
		if (!m_Encrypting && ((src.length % BLOCK_SIZE) != 0)) {
			throw (new InvalidParameterException("Invalid input buffer size"));
		}
		
		// calculate the output buffer size.
		if (m_Encrypting)
		{
			// An exact multiple of 8 still gets a whole extra block, so the output is always
			// longer than the input.
			dst = new byte[src.length+(BLOCK_SIZE-(src.length%BLOCK_SIZE))];
		}
		else
		{
			dst = new byte[src.length];
		}
		
		
		while ((src.length-src_index) >= BLOCK_SIZE) 
		{
			System.arraycopy(src,src_index,src_block,0,BLOCK_SIZE);
			m_DesEngine.crypt(src_block,dst_block);
			System.arraycopy(dst_block,0,dst,dst_index,BLOCK_SIZE);
			src_index += BLOCK_SIZE;
			dst_index += BLOCK_SIZE;
		}
		
		if (m_Encrypting) 
		{
			// The range is 1 to 8. It is never 0, because the loop above leaves fewer than 8
			// bytes.
			byte pad = (byte) (BLOCK_SIZE-(src.length-src_index));
			// store the data to the block
			System.arraycopy(src,src_index,src_block,0,(src.length-src_index));
			
			// pad the rest of the block
			for (int i = (src.length-src_index); i < BLOCK_SIZE; i++) {
				src_block[i] = pad;
			}
			
			// cipher the block
			m_DesEngine.crypt(src_block,dst_block);
			
			// store the cipher block to the destination buffer
			System.arraycopy(dst_block,0,dst,dst_index,BLOCK_SIZE);
		} 
		else 
		{
			// make sure the pad value is within the range
			byte pad = dst[dst.length-1];
			// This also rejects a final byte of 0 or a negative byte, which can only come from the
			// wrong key or damaged input.
			if (pad < 1 || pad > BLOCK_SIZE) {
				throw (new InvalidParameterException("Invalid pad value in input"));
			}
			
			// make sure that all the pad bytes match
			for (int i = 1; i < pad; i++) {
				if (dst[dst.length-1-i] != pad) {
					throw (new InvalidParameterException("Mismatched pad bytes in input"));
				}
			}
			
			// create the new buffer withOut the padding
			byte[] new_dst = new byte[dst.length-pad];
			System.arraycopy(dst,0,new_dst,0,new_dst.length);
			
			// assign the new cipherd output to the destination buffer
			dst = new_dst;
		}
		
		return(dst);
	}
	
	
	/**
	 * Reads exactly 8 salt bytes, so a shorter salt throws. When iters is 1 or less, a single hash
	 * is used.
	 */
	public void init(boolean encrypt, byte[] password, byte[] salt, int iters) throws NoSuchAlgorithmException
	{
		byte[] encoded_hash, des_key, des_iv;
		MessageDigest msg_digest = MessageDigest.getInstance("SHA");

		// init the current operation mode.
		m_Encrypting = encrypt;
		
		/* 
		 * Stage 1: The key material is derived by hashing the password
		 *          and the salt, then iterating the message digest
		 *          algorithm on the result.
		 */
		msg_digest.update(password);
		// The password and the salt are hashed together as one message.
		msg_digest.update(salt,0,BLOCK_SIZE);
		
		for (int i=1; i < iters; i++) 
		{
			// digest() finishes and resets, so each round hashes only the previous hash. For
			// example, with iters=3 the result is H(H(H(password||salt))).
			msg_digest.update(msg_digest.digest());
		}
		
		encoded_hash = msg_digest.digest();
		
		/* 
		 * Stage 2: Map the hash to the required length.
		 *          The DES key is taken from the first eight bytes of
		 *          the hash, the IV from the last eight bytes.
		 */
		des_key = new byte[BLOCK_SIZE];
		des_iv  = new byte[BLOCK_SIZE];
		
		System.arraycopy(encoded_hash,0,des_key,0,BLOCK_SIZE);
		// The key is the first 8 bytes and the IV the last 8. With the 20-byte SHA output they do
		// not overlap (bytes 0–7 and 12–19).
		System.arraycopy(encoded_hash,encoded_hash.length-BLOCK_SIZE,des_iv,0,BLOCK_SIZE);
		m_DesEngine = new DESWithCBC(des_key,encrypt,des_iv);
	}
	
	
	private DESWithCBC		m_DesEngine   = null;
	private boolean			m_Encrypting  = false;
	private final static int BLOCK_SIZE     = 8;
}
