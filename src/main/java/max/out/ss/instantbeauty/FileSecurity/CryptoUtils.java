/*
 * Encrypts or decrypts a whole file with AES under a key taken from a string, writes the result to
 * a second file, then asks the Android media scanner to index that output. encrypt and decrypt
 * only choose the cipher mode and hand off to doCrypto. doCrypto reads the input into memory,
 * transforms it in one doFinal call and writes it out. Any cipher or I/O failure is rethrown as
 * CryptoException, and then no scan is requested.
 */
package max.out.ss.instantbeauty.FileSecurity;

import android.content.Context;
import android.media.MediaScannerConnection;
import android.media.MediaScannerConnection.OnScanCompletedListener;
import android.net.Uri;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.security.InvalidKeyException;
import java.security.Key;
import java.security.NoSuchAlgorithmException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.SecretKeySpec;

public class CryptoUtils {
	
	
	    private static final String ALGORITHM = "AES";
	    private static final String TRANSFORMATION = "AES";
	  public static void encrypt(String key, File inputFile, File outputFile,Context context) throws CryptoException {
	    doCrypto(Cipher.ENCRYPT_MODE, key, inputFile, outputFile,context);
	  }
	  
	  public static void decrypt(String key, File inputFile, File outputFile,Context context) throws CryptoException {
	    doCrypto(Cipher.DECRYPT_MODE, key, inputFile, outputFile,context);
	  }
	  
	  private static void doCrypto(int cipherMode, String key, File inputFile,File outputFile,Context context)
	      throws CryptoException 
	  {
		 
	    try
	    {
	      // The string's bytes are used as the raw key, with no derivation step. AES accepts only
	      // 16, 24 or 32 bytes, so any other length makes init throw InvalidKeyException, which
	      // callers see as CryptoException.
	      Key secretKey = new SecretKeySpec(key.getBytes(), ALGORITHM);
	      Cipher cipher = Cipher.getInstance(TRANSFORMATION);
	      cipher.init(cipherMode, secretKey);
	       
	      
	      FileInputStream inputStream = new FileInputStream(inputFile);
	      byte[] inputBytes = new byte[(int) inputFile.length()];
	      inputStream.read(inputBytes);
	      
	      // Decrypting with a different key usually fails the padding check here with
	      // BadPaddingException.
	      byte[] outputBytes = cipher.doFinal(inputBytes);
	     
	      FileOutputStream outputStream = new FileOutputStream(outputFile);
	      outputStream.write(outputBytes);
	      
	      inputStream.close();
	      outputStream.close();

	    } 
	    catch (NoSuchPaddingException 
	    		| NoSuchAlgorithmException 
	    		| InvalidKeyException 
	    		| BadPaddingException 
	    		| IllegalBlockSizeException 
	    		| IOException 
	    		ex) 
	    {
	      throw new CryptoException("Error encrypting/decrypting file",ex);
	    }
	    // Reached only when the output was written without an exception.
	    update_info(context,outputFile.toString());
	  }
	  private static void update_info(Context context,String path)
	  {
		  try
		  {
			  MediaScannerConnection.scanFile(context,
	              new String[] { path },  
	              null,
	              new OnScanCompletedListener()
			  {
	                  @Override
	                  public void onScanCompleted(String path, Uri uri)
	                  {

	                  }
			  });
		  }
		  catch(Exception e)
		  {
			  
		  }
	  }
}
