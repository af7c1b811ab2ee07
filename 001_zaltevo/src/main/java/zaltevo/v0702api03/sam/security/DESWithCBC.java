package zaltevo.v0702api03.sam.security;

/**
 * Cipher-block chaining over a 64-bit block cipher. Each instance keeps the chain value across
 * calls, so one instance serves one message, processed block by block in order.
 */
public class DESWithCBC extends DES
{
	
	public DESWithCBC(byte[] key, boolean encrypt, byte[] iv)
	{
		// The IV seeds the chain. The first block is XORed with it.
		m_ChainValue = load64(iv);
		m_Encrypting = encrypt;
		super.setKey(key,encrypt);
	}
	
	/**
	 * Processes one 8-byte block from src into dst. Calls must follow stream order, because each
	 * call changes the chain value.
	 */
	public void crypt(byte[] src, byte[] dst)
	{
		long inValue, outValue;
		
		// gets the next 64-bit value
		inValue = load64(src);
	
		// if it's Encrypting, chains then encrypts the data, 
		// else, decrypts then chains the data.
		if (m_Encrypting)
		{
			// When encrypting, XOR with the previous ciphertext happens before the cipher step.
			inValue ^= m_ChainValue;
		}
		
		// encrypts or decrypts the value
		outValue = super.crypt(inValue);
		
		if (m_Encrypting)
		{
			// The new ciphertext becomes the chain value for the next block.
			m_ChainValue = outValue;
		}
		else
		{
			// When decrypting, XOR happens after the cipher step. The chain value is the
			// ciphertext just read (inValue), not the output.
			outValue ^= m_ChainValue;
			m_ChainValue = inValue;
		}
	
		// store the resulted 64-bit value
		store64(outValue,dst);
	}

	
	private long m_ChainValue = 0;
	private boolean m_Encrypting = false;
	
}
