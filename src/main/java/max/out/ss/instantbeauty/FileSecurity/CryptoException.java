package max.out.ss.instantbeauty.FileSecurity;

import java.security.SecureRandom;

import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;

public class CryptoException extends Exception {
	
	public CryptoException() { }
	
	public CryptoException(String message, Throwable throwable) 
	{ 
		super(message, throwable); 
	}
	
	public static byte[] generateKey(String password) throws Exception {
	    byte[] keyStart = password.getBytes("UTF-8");
	    KeyGenerator kgen = KeyGenerator.getInstance("AES");
	    SecureRandom sr = SecureRandom.getInstance("SHA1PRNG", "Crypto");
	    sr.setSeed(keyStart);
	    kgen.init(128, sr);
	    SecretKey skey = kgen.generateKey();
	    byte[] key = skey.getEncoded();
	    return key;
	}
}
