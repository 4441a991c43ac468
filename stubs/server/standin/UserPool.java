// Stand-in for the sign-in service (a Cognito user pool): answers the user-pool calls the real sign-in SDK makes, with JWT-shaped tokens.
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.Base64;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.UUID;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * The accounts of the pool and the tokens it has issued, in memory. The calls arrive as AWS JSON 1.1
 * (POST /, header X-Amz-Target: AWSCognitoIdentityProviderService.Op). Sign-in is the SDK's SRP
 * exchange (USER_SRP_AUTH, then the PASSWORD_VERIFIER challenge): the pool keeps the verifier made
 * from the password at sign-up and checks the client's proof against it. The pool auto-confirms
 * sign-ups, as no mail can be sent here; a reset code is printed on the console instead. A user's
 * name in the pool is the email it signed up with (the tokens' username and cognito:username);
 * sub is a generated id.
 */
public class UserPool {

    /** The pool id the keys stand-in (stubs/keys/keys.c) hands to the app; its part after "_" enters the SRP sums. */
    public static final String DEFAULT_POOL_ID = "eu-west-1_localpool";

    static final long TOKEN_SECONDS = 3600;

    private static final BigInteger N = new BigInteger(
            "FFFFFFFFFFFFFFFFC90FDAA22168C234C4C6628B80DC1CD129024E088A67CC74020BBEA63B139B22514A08798E3404DD"
            + "EF9519B3CD3A431B302B0A6DF25F14374FE1356D6D51C245E485B576625E7EC6F44C42E9A637ED6B0BFF5CB6F406B7ED"
            + "EE386BFB5A899FA5AE9F24117C4B1FE649286651ECE45B3DC2007CB8A163BF0598DA48361C55D39A69163FA8FD24CF5F"
            + "83655D23DCA3AD961C62F356208552BB9ED529077096966D670C354E4ABC9804F1746C08CA18217C32905E462E36CE3B"
            + "E39E772C180E86039B2783A2EC07A28FB5C55DF06F4C52C9DE2BCBF6955817183995497CEA956AE515D2261898FA0510"
            + "15728E5A8AAAC42DAD33170D04507A33A85521ABDF1CBA64ECFB850458DBEF0A8AEA71575D060C7DB3970F85A6E1E4C7"
            + "ABF5AE8CDB0933D71E8C94E04A25619DCEE3D2261AD2EE6BF12FFA06D98A0864D87602733EC86A64521F2B18177B200C"
            + "BBE117577A615D6C770988C0BAD946E208E24FA074E5AB3143DB5BFCE0FD108E4B82D120A93AD2CAFFFFFFFFFFFFFFFF", 16);
    private static final BigInteger G = BigInteger.valueOf(2);
    private static final BigInteger K = new BigInteger(1, sha256(N.toByteArray(), G.toByteArray()));

    /** A refused call: the SDK reads the error type from __type and the text from message. */
    public static class PoolError extends Exception {
        final String type;

        PoolError(String type, String message) {
            super(message);
            this.type = type;
        }
    }

    private static class Account {
        String sub;
        String email;
        BigInteger salt;
        BigInteger verifier;
        String resetCode;
    }

    private static class Login {
        Account account;
        BigInteger a;
        BigInteger b;
        BigInteger bigB;
    }

    private static class Token {
        String user;
        long expires;
    }

    private final String poolId;
    private final String poolName;
    private final SecureRandom random = new SecureRandom();
    private final byte[] signingKey = new byte[32];
    private final Map<String, Account> byEmail = new HashMap<>();
    private final Map<String, Login> logins = new HashMap<>();
    private final Map<String, Token> tokens = new HashMap<>();
    private final Map<String, String> refreshTokens = new HashMap<>();

    public UserPool(String poolId) {
        this.poolId = poolId;
        this.poolName = poolId.split("_", 2)[1];
        random.nextBytes(signingKey);
    }

    /** The user (username) an issued, live ID or access token belongs to; null for any other token. */
    public synchronized String userOf(String token) {
        Token t = token == null ? null : tokens.get(token);
        if (t == null || t.expires < System.currentTimeMillis() / 1000) {
            return null;
        }
        return t.user;
    }

    /** The last reset code sent to an email (the mail this stand-in cannot send), or null. */
    public synchronized String resetCodeOf(String email) {
        Account account = byEmail.get(email.toLowerCase());
        return account == null ? null : account.resetCode;
    }

    /** Removes the account of a user and every token it holds. */
    public synchronized void delete(String user) {
        if (byEmail.remove(user.toLowerCase()) != null) {
            revoke(user);
        }
    }

    synchronized JsonObject handle(String operation, JsonObject request) throws PoolError {
        switch (operation) {
            case "SignUp":
                return signUp(request);
            case "InitiateAuth":
                return initiateAuth(request);
            case "RespondToAuthChallenge":
                return respondToAuthChallenge(request);
            case "ForgotPassword":
                return forgotPassword(request);
            case "ConfirmForgotPassword":
                return confirmForgotPassword(request);
            case "GetUser":
                return getUser(request);
            case "GlobalSignOut":
                return globalSignOut(request);
            default:
                // Only these seven operations are answered; every other call the real service
                // supports is refused here with this error.
                throw new PoolError("InvalidActionException", "Unsupported operation " + operation);
        }
    }

    private JsonObject signUp(JsonObject request) throws PoolError {
        String email = text(request, "Username");
        if (email == null || email.isEmpty() || byEmail.containsKey(email.toLowerCase())) {
            throw new PoolError("UsernameExistsException", "An account with the given email already exists.");
        }
        Account account = new Account();
        account.sub = UUID.randomUUID().toString();
        account.email = email;
        // No password policy is applied, so any password is accepted, where the real pool refuses
        // one that breaks its policy with InvalidPasswordException.
        setPassword(account, text(request, "Password"));
        byEmail.put(email.toLowerCase(), account);

        JsonObject result = new JsonObject();
        result.addProperty("UserConfirmed", true);
        result.addProperty("UserSub", account.sub);
        return result;
    }

    private JsonObject initiateAuth(JsonObject request) throws PoolError {
        String flow = text(request, "AuthFlow");
        JsonObject parameters = request.has("AuthParameters") ? request.getAsJsonObject("AuthParameters") : new JsonObject();
        if ("USER_SRP_AUTH".equals(flow)) {
            Account account = account(text(parameters, "USERNAME"));
            BigInteger bigA = new BigInteger(text(parameters, "SRP_A"), 16);
            if (bigA.mod(N).signum() == 0) {
                throw new PoolError("InvalidParameterException", "Invalid SRP_A.");
            }
            Login login = new Login();
            login.account = account;
            login.a = bigA;
            do {
                login.b = new BigInteger(1024, random).mod(N);
                login.bigB = K.multiply(account.verifier).add(G.modPow(login.b, N)).mod(N);
            } while (login.bigB.signum() == 0);
            byte[] secret = new byte[64];
            random.nextBytes(secret);
            String secretBlock = Base64.getEncoder().encodeToString(secret);
            logins.put(secretBlock, login);

            JsonObject challenge = new JsonObject();
            challenge.addProperty("USERNAME", account.email);
            challenge.addProperty("USER_ID_FOR_SRP", account.email);
            challenge.addProperty("SALT", account.salt.toString(16));
            challenge.addProperty("SRP_B", login.bigB.toString(16));
            challenge.addProperty("SECRET_BLOCK", secretBlock);
            JsonObject result = new JsonObject();
            result.addProperty("ChallengeName", "PASSWORD_VERIFIER");
            result.add("ChallengeParameters", challenge);
            return result;
        }
        if ("REFRESH_TOKEN_AUTH".equals(flow) || "REFRESH_TOKEN".equals(flow)) {
            String user = refreshTokens.get(text(parameters, "REFRESH_TOKEN"));
            if (user == null || !byEmail.containsKey(user.toLowerCase())) {
                throw new PoolError("NotAuthorizedException", "Invalid Refresh Token");
            }
            JsonObject result = new JsonObject();
            result.add("AuthenticationResult", issue(byEmail.get(user.toLowerCase()), text(request, "ClientId"), false));
            result.add("ChallengeParameters", new JsonObject());
            return result;
        }
        throw new PoolError("InvalidParameterException", "Unsupported AuthFlow " + flow);
    }

    private JsonObject respondToAuthChallenge(JsonObject request) throws PoolError {
        JsonObject responses = request.has("ChallengeResponses") ? request.getAsJsonObject("ChallengeResponses") : new JsonObject();
        String secretBlock = text(responses, "PASSWORD_CLAIM_SECRET_BLOCK");
        Login login = secretBlock == null ? null : logins.remove(secretBlock);
        if (!"PASSWORD_VERIFIER".equals(text(request, "ChallengeName")) || login == null) {
            throw new PoolError("NotAuthorizedException", "Invalid session for the user.");
        }
        Account account = login.account;
        BigInteger u = new BigInteger(1, sha256(login.a.toByteArray(), login.bigB.toByteArray()));
        BigInteger s = login.a.multiply(account.verifier.modPow(u, N)).modPow(login.b, N);
        byte[] key = hkdf(s.toByteArray(), u.toByteArray(), "Caldera Derived Key", 16);
        byte[] expected = hmac(key,
                poolName.getBytes(StandardCharsets.UTF_8),
                account.email.getBytes(StandardCharsets.UTF_8),
                Base64.getDecoder().decode(secretBlock),
                String.valueOf(text(responses, "TIMESTAMP")).getBytes(StandardCharsets.UTF_8));
        byte[] claimed = Base64.getDecoder().decode(String.valueOf(text(responses, "PASSWORD_CLAIM_SIGNATURE")));
        if (!MessageDigest.isEqual(expected, claimed)) {
            throw new PoolError("NotAuthorizedException", "Incorrect username or password.");
        }
        JsonObject result = new JsonObject();
        result.add("AuthenticationResult", issue(account, text(request, "ClientId"), true));
        result.add("ChallengeParameters", new JsonObject());
        return result;
    }

    private JsonObject forgotPassword(JsonObject request) throws PoolError {
        Account account = account(text(request, "Username"));
        account.resetCode = String.format("%06d", random.nextInt(1000000));
        System.out.println("[sign-in stand-in] password reset code for " + account.email + ": " + account.resetCode);

        JsonObject delivery = new JsonObject();
        delivery.addProperty("Destination", account.email.charAt(0) + "***@" + account.email.substring(account.email.indexOf('@') + 1));
        delivery.addProperty("DeliveryMedium", "EMAIL");
        delivery.addProperty("AttributeName", "email");
        JsonObject result = new JsonObject();
        result.add("CodeDeliveryDetails", delivery);
        return result;
    }

    private JsonObject confirmForgotPassword(JsonObject request) throws PoolError {
        Account account = account(text(request, "Username"));
        // A reset code stays good until it is used or replaced: it never expires and wrong tries
        // are not counted, unlike the real service's codes, which expire and are limited.
        if (account.resetCode == null || !account.resetCode.equals(text(request, "ConfirmationCode"))) {
            throw new PoolError("CodeMismatchException", "Invalid verification code provided, please try again.");
        }
        account.resetCode = null;
        setPassword(account, text(request, "Password"));
        return new JsonObject();
    }

    private JsonObject getUser(JsonObject request) throws PoolError {
        String user = userOf(text(request, "AccessToken"));
        if (user == null) {
            throw new PoolError("NotAuthorizedException", "Invalid Access Token");
        }
        Account account = byEmail.get(user.toLowerCase());
        JsonArray attributes = new JsonArray();
        attributes.add(attribute("sub", account.sub));
        attributes.add(attribute("email_verified", "true"));
        attributes.add(attribute("email", account.email));
        JsonObject result = new JsonObject();
        result.addProperty("Username", account.email);
        result.add("UserAttributes", attributes);
        return result;
    }

    private JsonObject globalSignOut(JsonObject request) throws PoolError {
        String user = userOf(text(request, "AccessToken"));
        if (user == null) {
            throw new PoolError("NotAuthorizedException", "Invalid Access Token");
        }
        revoke(user);
        return new JsonObject();
    }

    private Account account(String username) throws PoolError {
        Account account = username == null ? null : byEmail.get(username.toLowerCase());
        if (account == null) {
            throw new PoolError("UserNotFoundException", "User does not exist.");
        }
        return account;
    }

    private void setPassword(Account account, String password) {
        byte[] salt = new byte[16];
        random.nextBytes(salt);
        account.salt = new BigInteger(1, salt);
        byte[] identity = sha256((poolName + account.email + ":" + password).getBytes(StandardCharsets.UTF_8));
        BigInteger x = new BigInteger(1, sha256(account.salt.toByteArray(), identity));
        account.verifier = G.modPow(x, N);
    }

    private JsonObject issue(Account account, String clientId, boolean withRefreshToken) {
        long now = System.currentTimeMillis() / 1000;
        JsonObject id = new JsonObject();
        id.addProperty("sub", account.sub);
        id.addProperty("email_verified", true);
        // The issuer is a local name rather than the real pool's HTTPS issuer address, so code
        // that checks iss against that address will not accept these tokens.
        id.addProperty("iss", "standin/" + poolId);
        id.addProperty("cognito:username", account.email);
        // The ClientId is copied as given: no app client is checked, where the real pool refuses a
        // call naming an unknown one.
        id.addProperty("aud", clientId);
        id.addProperty("token_use", "id");
        id.addProperty("auth_time", now);
        id.addProperty("iat", now);
        id.addProperty("exp", now + TOKEN_SECONDS);
        id.addProperty("email", account.email);
        id.addProperty("jti", UUID.randomUUID().toString());
        JsonObject access = new JsonObject();
        access.addProperty("sub", account.sub);
        access.addProperty("iss", "standin/" + poolId);
        access.addProperty("client_id", clientId);
        access.addProperty("token_use", "access");
        access.addProperty("scope", "aws.cognito.signin.user.admin");
        access.addProperty("auth_time", now);
        access.addProperty("iat", now);
        access.addProperty("exp", now + TOKEN_SECONDS);
        access.addProperty("username", account.email);
        access.addProperty("jti", UUID.randomUUID().toString());

        JsonObject result = new JsonObject();
        result.addProperty("AccessToken", jwt(access, account.email, now + TOKEN_SECONDS));
        result.addProperty("ExpiresIn", TOKEN_SECONDS);
        result.addProperty("TokenType", "Bearer");
        result.addProperty("IdToken", jwt(id, account.email, now + TOKEN_SECONDS));
        if (withRefreshToken) {
            String refresh = UUID.randomUUID().toString() + "." + UUID.randomUUID().toString();
            refreshTokens.put(refresh, account.email);
            result.addProperty("RefreshToken", refresh);
        }
        return result;
    }

    private String jwt(JsonObject payload, String user, long expires) {
        Base64.Encoder encoder = Base64.getUrlEncoder().withoutPadding();
        // Tokens are signed with HS256 under a random key held only in memory, unlike the real
        // pool's RS256 keys, which are published for verification; so these tokens cannot be
        // checked with public keys, and none of them survives a restart of this process.
        String body = encoder.encodeToString("{\"kid\":\"standin\",\"alg\":\"HS256\"}".getBytes(StandardCharsets.UTF_8))
                + "." + encoder.encodeToString(payload.toString().getBytes(StandardCharsets.UTF_8));
        String token = body + "." + encoder.encodeToString(hmac(signingKey, body.getBytes(StandardCharsets.UTF_8)));
        Token t = new Token();
        t.user = user;
        t.expires = expires;
        tokens.put(token, t);
        return token;
    }

    private void revoke(String user) {
        for (Iterator<Token> it = tokens.values().iterator(); it.hasNext(); ) {
            if (it.next().user.equals(user)) {
                it.remove();
            }
        }
        refreshTokens.values().removeIf(user::equals);
    }

    private static JsonObject attribute(String name, String value) {
        JsonObject attribute = new JsonObject();
        attribute.addProperty("Name", name);
        attribute.addProperty("Value", value);
        return attribute;
    }

    private static String text(JsonObject object, String name) {
        return object.has(name) && !object.get(name).isJsonNull() ? object.get(name).getAsString() : null;
    }

    private static byte[] sha256(byte[]... parts) {
        try {
            MessageDigest digest = MessageDigest.getInstance("SHA-256");
            for (byte[] part : parts) {
                digest.update(part);
            }
            return digest.digest();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static byte[] hmac(byte[] key, byte[]... parts) {
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(key, "HmacSHA256"));
            for (byte[] part : parts) {
                mac.update(part);
            }
            return mac.doFinal();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** HKDF with HMAC-SHA256 (RFC 5869), one block: enough for the 16-byte key. */
    private static byte[] hkdf(byte[] inputKey, byte[] salt, String info, int length) {
        byte[] prk = hmac(salt, inputKey);
        byte[] block = hmac(prk, info.getBytes(StandardCharsets.UTF_8), new byte[]{1});
        byte[] key = new byte[length];
        System.arraycopy(block, 0, key, 0, length);
        return key;
    }
}
