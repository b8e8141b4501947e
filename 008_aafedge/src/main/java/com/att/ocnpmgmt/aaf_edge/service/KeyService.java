package com.att.ocnpmgmt.aaf_edge.service;

import com.att.ocnpmgmt.aaf_edge.util.Utils;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.GeneralSecurityException;
import java.security.SecureRandom;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Service;

/**
 * Encrypts and decrypts passwords with AES-GCM, the key read as base64 from the file named by {@code key.file}.
 * A ciphertext is the url-safe base64 of IV and encrypted text.
 */
@Service
public class KeyService {

    private static final String CIPHER = "AES/GCM/NoPadding";
    private static final int IV_LENGTH = 12;
    private static final int TAG_BITS = 128;

    private final Logger logger = LoggerFactory.getLogger(getClass());

    private final SecureRandom random = new SecureRandom();

    private final SecretKeySpec key;

    public KeyService(@Value("${key.file}") String keyFile) throws IOException {
        Utils.filepathDebug(keyFile);
        byte[] bytes = Base64.getDecoder().decode(Files.readString(Paths.get(keyFile)).trim());
        if (bytes.length != 16 && bytes.length != 24 && bytes.length != 32) {
            throw new IllegalStateException(String.format("%s must hold a base64 AES key of 16, 24 or 32 bytes", keyFile));
        }
        key = new SecretKeySpec(bytes, "AES");
    }

    /**
     * @param plaintext text to encrypt
     * @return the ciphertext, or null on error
     */
    public String encrypt(String plaintext) {
        byte[] iv = new byte[IV_LENGTH];
        random.nextBytes(iv);
        try {
            Cipher cipher = Cipher.getInstance(CIPHER);
            cipher.init(Cipher.ENCRYPT_MODE, key, new GCMParameterSpec(TAG_BITS, iv));
            byte[] encrypted = cipher.doFinal(plaintext.getBytes(StandardCharsets.UTF_8));
            byte[] data = ByteBuffer.allocate(IV_LENGTH + encrypted.length).put(iv).put(encrypted).array();
            return Base64.getUrlEncoder().withoutPadding().encodeToString(data);
        } catch (GeneralSecurityException e) {
            logger.error("Encryption failed", e);
            return null;
        }
    }

    /**
     * @param text   a ciphertext of {@link #encrypt(String)}, or plain text
     * @param strict whether text that is not one of our ciphertexts is an error
     * @return the decrypted text; text that is not one of our ciphertexts comes back unchanged unless strict
     * @throws IllegalArgumentException when strict and the text is not one of our ciphertexts
     */
    public String decrypt(String text, boolean strict) {
        if (text == null) {
            return null;
        }
        try {
            byte[] data = Base64.getUrlDecoder().decode(text);
            Cipher cipher = Cipher.getInstance(CIPHER);
            cipher.init(Cipher.DECRYPT_MODE, key, new GCMParameterSpec(TAG_BITS, data, 0, IV_LENGTH));
            return new String(cipher.doFinal(data, IV_LENGTH, data.length - IV_LENGTH), StandardCharsets.UTF_8);
        } catch (IllegalArgumentException | GeneralSecurityException e) {
            if (strict) {
                throw new IllegalArgumentException("Not a ciphertext of this key", e);
            }
            return text;
        }
    }
}
