package max.out.ss.instantbeauty.FileSecurity;

import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.PBEKeySpec;

public class CryptoException extends Exception {
	
	public CryptoException() { }
	
	public CryptoException(String message, Throwable throwable) 
	{ 
		super(message, throwable); 
	}
	
	public static byte[] generateKey(String password) throws Exception {
	    byte[] keyStart = password.getBytes("UTF-8");
	    // A 128-bit AES key derived from the password by PBKDF2; with no salt to hand back, the
	    // password's own bytes salt it, so the same password gives the same key.
	    SecretKeyFactory factory = SecretKeyFactory.getInstance("PBKDF2WithHmacSHA1");
	    SecretKey skey = factory.generateSecret(new PBEKeySpec(password.toCharArray(), keyStart, 10000, 128));
	    byte[] key = skey.getEncoded();
	    return key;
	}
}
