package com.galmelia.core.tools;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class ToolsServer {

    private static final ToolsServer toolsServer = new ToolsServer();

    public static ToolsServer getInstance() {
        return toolsServer;
    }

    /**
     * Encode un mot de passe : empreinte SHA-256 en hexadécimal
     *
     * @param password mot de passe en clair
     * @return le mot de passe encodé
     */
    public String getEncodedPassword(String password) {
        try {
            MessageDigest messageDigest = MessageDigest.getInstance("SHA-256");
            byte[] digest = messageDigest.digest(password.getBytes(StandardCharsets.UTF_8));
            StringBuilder builder = new StringBuilder();
            for (byte b : digest) {
                builder.append(String.format("%02x", b));
            }
            return builder.toString();
        } catch (NoSuchAlgorithmException ex) {
            throw new IllegalStateException(ex);
        }
    }
}
