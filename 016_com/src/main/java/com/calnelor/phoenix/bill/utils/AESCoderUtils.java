/*
 * Encrypts and decrypts bytes with AES under a key that must be exactly 32 bytes, and builds
 * encrypted, URL-encoded link content from order parameters. The public methods check the key
 * length and delegate to private helpers that create and initialise a fresh Cipher on every call,
 * so no cipher state is shared between calls.
 */
package com.calnelor.phoenix.bill.utils;

import com.calnelor.phoenix.bill.core.enums.H5LinkEncodingTypeEnum;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Objects;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;
import javax.validation.constraints.NotNull;

import org.apache.commons.codec.binary.Base64;


/**
 * AES加密工具类
 */
public class AESCoderUtils {

	private static final int KEY_BITS = 256;
	/**
	 * 256 bits divided by Byte.SIZE (8) gives 32, the only key length in bytes that encrypt and
	 * decrypt accept.
	 */
	private static final int KEY_256_BITS = KEY_BITS / Byte.SIZE;

	private static final String CIPHER_AES = "AES";

	//AES是加密方式 CBC是工作模式 PKCS5Padding是填充模式
	private static final String CIPHER_TYPE ="AES/CBC/PKCS5Padding";

	/**
	 * MIME encoder that breaks its output into lines of at most 76 characters separated by a
	 * single newline; it is used only on the ENCODE_BASE64_STRING path.
	 */
	private static final java.util.Base64.Encoder encoder = java.util.Base64.getMimeEncoder(76, new byte[]{'\n'});

	/**
	 * AES 根据原始的key进行加密，返回密文字节数据
	 *
	 * @param rawKey
	 * @param origin
	 * @return
	 * @throws Exception
	 */
	public static byte[] encrypt(@NotNull byte[] rawKey, @NotNull byte[] origin) throws Exception {
		if (rawKey.length != KEY_256_BITS) {
			throw new RuntimeException("密钥长度不合法");
		}
		return encrypt0(rawKey, origin);
	}

	/**
	 * AES 根据原始的key进行解密 第一个参数为解密密钥，第二个参数为需要解密的原始的字节数据 需要得到的解密后的字节数据
	 *
	 * @param rawKey
	 * @param decoded
	 * @return
	 * @throws Exception
	 */
	public static byte[] decrypt(@NotNull byte[] rawKey, @NotNull byte[] decoded) throws Exception {
		if (rawKey.length != KEY_256_BITS) {
			throw new RuntimeException("密钥长度不合法");
		}
		return decrypt0(rawKey, decoded);
	}

	private static byte[] encrypt0(byte[] rawKey, byte[] origin) throws Exception {
		SecretKeySpec skeySpec = new SecretKeySpec(rawKey, CIPHER_AES);
		// The transformation is the bare algorithm name "AES", so the provider's default mode and
		// padding apply and no IV is passed to init.
		Cipher cipher = Cipher.getInstance(skeySpec.getAlgorithm());
		cipher.init(Cipher.ENCRYPT_MODE, skeySpec);
		return cipher.doFinal(origin);
	}

	private static byte[] decrypt0(byte[] rawKey, byte[] encrypted) throws Exception {
		SecretKeySpec skeySpec = new SecretKeySpec(rawKey, CIPHER_AES);
		Cipher cipher = Cipher.getInstance(skeySpec.getAlgorithm());
		cipher.init(Cipher.DECRYPT_MODE, skeySpec);

		return cipher.doFinal(encrypted);
	}

	/**
	 * aes/ecb 模式下的 URLEncode 后的加密结果
	 * @param tenantCode
	 * @param storeCode
	 * @param uniCode
	 * @param amountWithTax
	 * @param expireDate
	 * @param secretKey
	 * @param mode
	 * @param invoiceType
	 * @param isFinalOrderNo
	 * @param h5LinkEncodingType
	 * @return
	 * @throws Exception
	 */
	public static String encodeForContent(
			String tenantCode,
			String storeCode,
			String uniCode,
			String amountWithTax,
			String expireDate,
			String secretKey,
			String mode,
			String invoiceType,
			Boolean isFinalOrderNo,
			String h5LinkEncodingType) throws Exception {
		//拼接
		StringBuffer toEncryStr =  new StringBuffer();
		toEncryStr.append("tenantCode=")
				.append(tenantCode)
		        .append("&")
				.append("storeNo=")
				.append(storeCode)
		        .append("&")
				.append("orderNos=")
				.append(uniCode)
		        .append("&")
				.append("amount=")
				.append(amountWithTax)
		        .append("&")
				.append("expireTime=")
		        .append(expireDate)
		        .append("&")
				.append("mode=")
				.append(mode);

		// invoiceType is appended only when non-empty, and isFinalOrderNo only when non-null,
		// written as true or false.
		if(org.apache.commons.lang.StringUtils.isNotEmpty(invoiceType)){
			toEncryStr.append("&").append("invoiceType=")
					.append(invoiceType);
		}
		if(Objects.nonNull(isFinalOrderNo)){
			toEncryStr.append(String.format("&isFinalOrderNo=%s",isFinalOrderNo));
		}
		// Key and plaintext bytes come from String.getBytes() in the platform default charset; the
		// key string must yield exactly 32 bytes or encrypt throws.
		byte[] encryResultByte = AESCoderUtils.encrypt(secretKey.getBytes(), toEncryStr.toString().getBytes());
		// For ENCODE_BASE64_STRING the ciphertext is first MIME-Base64 encoded, and those text
		// bytes are Base64-encoded again on the next line, so Base64 is applied twice; other types
		// get a single encoding.
		if(org.apache.commons.lang.StringUtils.isNotBlank(h5LinkEncodingType) &&
				H5LinkEncodingTypeEnum.ENCODE_BASE64_STRING.value().equals(h5LinkEncodingType)){
			encryResultByte = encoder.encodeToString(encryResultByte).getBytes();
		}
		String encryResult = Base64.encodeBase64String(encryResultByte);
		// URL encoding turns the Base64 characters '+', '/' and '=' into percent escapes so the
		// result can sit inside a link.
		String encodeResult = URLEncoder.encode(encryResult, StandardCharsets.UTF_8.name());
		return encodeResult;
	}
}
