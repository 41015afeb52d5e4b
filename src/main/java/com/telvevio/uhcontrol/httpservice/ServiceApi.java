/*
 * Builds and sends HTTP requests in three security modes. Each public get*Data method turns the
 * request object into JSON with fastjson and, by content type, sends it as a form-data upload or a
 * JSON post. While the shared SWITCH_ENCODE flag is on, encodeData AES-encrypts that JSON with
 * secretKey or RSA-encrypts it with publicKey. getHeaderMap adds token, nonce and SHA-1 signature
 * headers in every mode but NO. The static token and keys are shared by all calls, and getRSAData
 * may replace secretKey before its own request is signed.
 */
package com.telvevio.uhcontrol.httpservice;

import android.support.annotation.Nullable;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.telvevio.atlas.log.Dog;
import com.telvevio.uhcontrol.config.CSConfig;
import com.telvevio.uhcontrol.util.AESUtill;
import com.telvevio.uhcontrol.util.Base64;
import com.telvevio.uhcontrol.util.Encryptor;
import com.telvevio.uhcontrol.util.RSAUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class ServiceApi {

	/**
	 * Global switch: while false, encodeData returns the JSON unchanged for every secret type, yet
	 * signature headers are still added.
	 */
	public static boolean SWITCH_ENCODE = false;

	/**
	 * Sent as the token header and also used in the signature; a null token is sent as an empty
	 * header value.
	 */
	@Nullable
	public static String token = "";

	public static String publicKey = "abcdefgabcdefg12";
	public static String secretKey = "abcdefgabcdefg12";

	private static final Dog DOG = Dog.getDog("ServiceApi", ServiceApi.class);

	private interface SecretType {
        int NO = 0;
		int AES = 1;
		int RSA = 2;
	}

	/**
	 * Only getAESData acts on FILE; the other two entry points do nothing for it or for any other
	 * value, and their callback is not invoked.
	 */
	public interface ContentType {
		int JSON = 0;
		int FORM_DATA = 1;
		int FILE = 2;
	}

    public static void getNoSecretData(CSConfig.Url url, int contentType, Object reqObj,
                                       CallBackUtil callBack, Map<String, String> params) {
		String json = null;
		if (reqObj != null) {
			json = JSON.toJSONString(reqObj);
		}
		DOG.i("getNoSecretData[" + url + "][" + contentType + "][" + json + "]");
		if (contentType == ContentType.FORM_DATA) {
			doFormDataTokenedApi(url, SecretType.NO, json, callBack, params);
		} else if (contentType == ContentType.JSON) {
			doJsonTokenedApi(url, SecretType.NO, json, callBack);
		}
	}

	public static void getRSAData(CSConfig.Url url, int contentType, Object reqObj,
								  CallBackUtil callBack, Map<String, String> params) {
		String json = null;
		if (reqObj != null) {
			json = JSON.toJSONString(reqObj);

			// Reads a secretKey field from the serialized request, so later AES encoding and
			// signatures can use the key carried in this request.
			String newKey = JSONObject.parseObject(json).getString("secretKey");
			DOG.i("getRSADatasecretKey[" + (newKey != null) + "]");
			// only replace the key while it is still the default one
			if (newKey != null && "abcdefgabcdefg12".equals(secretKey)){
				secretKey = newKey;
			}
		}
		DOG.i("getRSAData[" + url + "][" + contentType + "]");
		if (contentType == ContentType.FORM_DATA) {
			doFormDataTokenedApi(url, SecretType.RSA, json, callBack, params);
		} else if (contentType == ContentType.JSON) {
			doJsonTokenedApi(url, SecretType.RSA, json, callBack);
		}
	}

	public static void getAESData(CSConfig.Url url, int contentType, Object reqObj,
			CallBackUtil callBack, Map<String, String> params) {
		String json = null;
		if (reqObj != null) {
			json = JSON.toJSONString(reqObj);
		}
		DOG.i("getAESData[" + url + "][" + contentType + "][" + json + "]");
		switch (contentType) {
			case ContentType.FORM_DATA:
				doFormDataTokenedApi(url, SecretType.AES, json, callBack, params);
				break;
			case ContentType.JSON:
				doJsonTokenedApi(url, SecretType.AES, json, callBack);
				break;
			case ContentType.FILE:
				doFileTokenedApi(url, SecretType.AES, json, callBack);
				break;
			default:
				break;
		}
	}

    private static void doFormDataTokenedApi(CSConfig.Url url, int secretType, String json,
			CallBackUtil callBack, Map<String, String> files) {
		// The whole request body travels as one form field named p, holding the JSON after
		// encodeData; files must be non-null, and each entry maps a form field name to a file
		// path.
		Map<String, String> params = new HashMap<>(1);
		params.put("p", encodeData(json, secretType));

		Map<String, File> fileMap = new HashMap<>(files.size());
		Set<String> stringSet = files.keySet();
		for (String name : stringSet) {
			File file = new File(files.get(name));
			fileMap.put(name, file);
		}

        OkhttpUtil.okHttpUploadMapFile(url.toString(), fileMap, "file/*", params,
				getHeaderMap(secretType), callBack);
	}

	private static void doJsonTokenedApi(CSConfig.Url url, int secretType, String json,
			CallBackUtil callBack) {
		String encodeJson = null;
		if (json != null) {
			encodeJson = encodeData(json, secretType);
		}
		OkhttpUtil.okHttpPostJson(url.toString(), encodeJson, getHeaderMap(secretType), callBack);
	}

	private static Map<String, String> getHeaderMap(int secretType) {
		Map<String, String> headerMap = new HashMap<>(4);

		if (secretType != SecretType.NO) {

			// The current time in milliseconds serves as nonce, and signature is the SHA-1 of
			// token + secretKey + nonce; for example token "t", key "k" and nonce 1000 hash the
			// text "tk1000".
			long nonce = System.currentTimeMillis();
			String signature = Encryptor.sha1Hash(token + secretKey + String.valueOf(nonce));
			headerMap.put("token", token  == null ? "" : token);
			headerMap.put("nonce", String.valueOf(nonce));
			headerMap.put("signature", signature);
		}

		return headerMap;
	}

	/**
	 * Posts an encoded JSON body exactly as doJsonTokenedApi does rather than a multipart upload,
	 * and calls encodeData even when json is null.
	 */
	private static void doFileTokenedApi(CSConfig.Url url, int secretType, String json,
			CallBackUtil callBack) {
		String encodeJson = encodeData(json, secretType);
		OkhttpUtil.okHttpPostJson(url.toString(), encodeJson, getHeaderMap(secretType), callBack);
	}

	/**
	 * A parse failure is printed and yields the empty list created before parsing.
	 */
	public static <T> List<T> fastJSONArray(String jsonStr, Class<T> cls) {
		List<T> lt = new ArrayList<>();
		try {
			lt = JSON.parseArray(jsonStr, cls);// 调用alibaba的fastjson方法解析。
		} catch (Exception e) {
			e.printStackTrace();
		}
		return lt;
	}

	/**
	 * Returns json unchanged when SWITCH_ENCODE is off or the type is NO; RSA output is Base64 of
	 * the encrypted platform-default-charset bytes, and any RSA failure yields null, which is
	 * passed on as the body.
	 */
	private static String encodeData(String json, int secretType) {
		String encodedData = json;
		if (SWITCH_ENCODE) {
			switch (secretType) {
				case SecretType.NO:
					DOG.i("encodeData[NO][" + json + "]");
					break;
				case SecretType.AES:
					DOG.i("encodeData[AES][" + json + "]");
					encodedData = AESUtill.encode(secretKey, json);
					break;
				case SecretType.RSA:
					DOG.i("encodeData[RSA]");
					try {
						byte[] bs = RSAUtil.encryptByPublicKey(json.getBytes(), publicKey);
						encodedData = Base64.encode(bs);
					} catch (Exception e) {
						e.printStackTrace();
						encodedData = null;
					}
					break;
				default:
					break;
			}
		}

		return encodedData;
	}

	/**
	 * Passes straight to OkhttpUtil, with no encoding and no token headers.
	 */
	public static void downloadFile(String url, CallBackUtil.CallBackFile callBack) {
		OkhttpUtil.okHttpDownloadFile(url, callBack);
	}
}
