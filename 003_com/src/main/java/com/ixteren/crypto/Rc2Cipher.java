/*
 * Derives a 5-byte (40-bit) RC2 key from the MD5 digest of a text key's UTF-16LE bytes. It then
 * encrypts an authentication key with RC2/CBC/PKCS5Padding and an all-zero IV, and keeps only the
 * last 8-byte ciphertext block as an authentication frame. Key derivation returns a prefix of the
 * digest when the digest is long enough. Otherwise it builds bytes from hashes of 64-byte buffers
 * padded with the HMAC pad bytes. A separate static helper builds an HQL EXISTS clause.
 */
package com.ixteren.crypto;

import java.io.UnsupportedEncodingException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.RC2ParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class Rc2Cipher {
	/**
	 * Only the private constructor sets this. With the public constructor it stays null, and
	 * getBytes on it throws NullPointerException.
	 */
	private String key;

	private Rc2Cipher(String key) {
		this.key = key;
	}

	public Rc2Cipher() {}

	/**
	 * The clause expects aliases a and i in the enclosing HQL. A user matches an account through
	 * an admin row of level 0, and an item account through one of level 1.
	 */
	public static String createExistsClauseforAccount(int idUser) {
		return " EXISTS (SELECT 1 FROM Tblaccountadmin aa inner join aa.tbluser t2 WHERE t2.iduser = " +
		idUser + " AND ((a.idaccount = aa.id.idaccount AND aa.id.nulevel = 0) OR (i.iditemaccount = aa.id.idaccount AND aa.id.nulevel = 1)))";
		
	}
	
		/**
		 * An MD5 digest is 16 bytes, which is not below keyLen 5, so the result is the first five
		 * digest bytes.
		 */
		private byte[] getMd5Key() throws UnsupportedEncodingException, NoSuchAlgorithmException {		
		MessageDigest md5 = MessageDigest.getInstance("MD5");
		md5.update(this.key.getBytes("UTF-16LE"));
		byte[] keyHashMd5 = md5.digest();
	
		int keyLen = 5;
		String algorithm = "MD5";
		int innerBufferLength = 64;
		final byte[] key;
		/* More bytes required than available */
		if(keyHashMd5.length < keyLen){
			final byte[] innerBuffer = new byte[innerBufferLength];
			final byte[] outerBuffer = new byte[innerBufferLength];
			Arrays.fill(innerBuffer, (byte)0x36);
			Arrays.fill(outerBuffer, (byte)0x5C);
			int length = keyHashMd5.length;
			for(int i = 0 ; i < length ; i++){
				innerBuffer[i] ^= keyHashMd5[i];
				outerBuffer[i] ^= keyHashMd5[i];
			}
			MessageDigest digest = MessageDigest.getInstance(algorithm);
			digest.reset();
			final byte[] hashInnerKey = digest.digest(innerBuffer);
			digest.reset();
			final byte[] hashOuterKey = digest.digest(outerBuffer);
			key = new byte[keyLen];
			for(int i = 0 ; i < keyLen ; i++){
				// Bytes come from the inner hash first and continue into the outer hash; keyLen 20
				// with MD5 takes 16 inner bytes and 4 outer bytes.
				key[i] = (i < hashInnerKey.length)?hashInnerKey[i]:
				hashOuterKey[i - hashInnerKey.length];
			}
		}else{
			key = new byte[keyLen];
			System.arraycopy(keyHashMd5, 0, key, 0, keyLen);
			
		}
		
		return key;
	}
	
	/**
	 * Returns keyLen bytes: the prefix of input when it is long enough, otherwise padded-hash
	 * bytes. keyLen must be at most twice the digest length (32 for MD5), or the copy runs past
	 * the outer hash.
	 */
	private static byte[] hmacMD5(final byte[] input, final String algorithm, final int keyLen) throws NoSuchAlgorithmException{
		int innerBufferLength = 64;
		final byte[] key;
		/* More bytes required than available */
		if(input.length < keyLen){
			final byte[] innerBuffer = new byte[innerBufferLength];
			final byte[] outerBuffer = new byte[innerBufferLength];
			Arrays.fill(innerBuffer, (byte)0x36);
			Arrays.fill(outerBuffer, (byte)0x5C);
			int length = input.length;
			for(int i = 0 ; i < length ; i++){
				innerBuffer[i] ^= input[i];
				outerBuffer[i] ^= input[i];
			}
			MessageDigest digest = MessageDigest.getInstance(algorithm);
			digest.reset();
			final byte[] hashInnerKey = digest.digest(innerBuffer);
			digest.reset();
			final byte[] hashOuterKey = digest.digest(outerBuffer);
			key = new byte[keyLen];
			for(int i = 0 ; i < keyLen ; i++){
				key[i] = (i < hashInnerKey.length)?hashInnerKey[i]:
				hashOuterKey[i - hashInnerKey.length];
			}
		}else{
			key = new byte[keyLen];
			System.arraycopy(input, 0, key, 0, keyLen);
		}
		return key;
	}
	
	private byte[] encryptWithRc2(byte[] authKey) throws UnsupportedEncodingException, InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException{
		
		/*** Get hmacMD5 */
		MessageDigest md5 = MessageDigest.getInstance("MD5");		
		md5.update(this.key.getBytes("UTF-16LE"));
		byte[] hmacMD5 = hmacMD5(md5.digest(), "MD5", 5);
		
		/*** Get IV */
		byte[] IV = { 0, 0, 0, 0, 0, 0, 0, 0 };
		RC2ParameterSpec rc2_spec = new RC2ParameterSpec(40, IV);
		
		Cipher rc2_cipher = Cipher.getInstance("RC2/CBC/PKCS5Padding");
		rc2_cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(hmacMD5, "RC2"), rc2_spec);
		rc2_cipher.getIV();
		
		// PKCS5 padding always adds 1 to 8 bytes, so the ciphertext is a positive multiple of 8. A
		// 16-byte authKey yields 24 bytes, and the copy below takes the last 8.
		byte[] encryptedKey = rc2_cipher.doFinal(authKey);
		byte[] authenticationFrame = new byte[8];
	    System.arraycopy(encryptedKey, encryptedKey.length - 8, authenticationFrame, 0, 8);
		
		return authenticationFrame;
}

}
