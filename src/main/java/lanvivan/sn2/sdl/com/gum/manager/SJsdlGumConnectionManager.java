/*
 * Keeps one shared session with a device's management endpoint and sends JSON requests to it as
 * HTTPS POSTs. setConnectInfo closes any open session and stores the two controller addresses, the
 * user ID and an encrypted copy of the password. getSessionID then logs in lazily, and execute
 * stores the Session-ID response header from that login call. gumRequest and lock reuse this
 * session, and gumRequest releases the lock and logs out whenever the return code is not in
 * SUCCESS_RETCODE. All state sits in unsynchronized static fields, so every caller shares one
 * session, one lock number and one active address index.
 */
package lanvivan.sn2.sdl.com.gum.manager;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;
import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSession;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.X509TrustManager;

import lanvivan.sn2.sdl.com.SJsdlException;
import lanvivan.sn2.sdl.com.SJsdlFunctionManager;
import lanvivan.sn2.sdl.com.data.SJsdlUnitData;
import lanvivan.sn2.sdl.com.gum.data.SJsdlGUMRequestData;
import lanvivan.sn2.sdl.com.gum.data.SJsdlGUMResponseData;
import lanvivan.sn2.sdl.com.util.SJsdlLogUty;

/**
 * GUMとの通信を行う場合の実装となるクラス
 */
public class SJsdlGumConnectionManager {

    /**
     * 自クラス名.
     */
    private static final String CLASSNAME = "SJgcGumConnectionManager";

    /**
     * GUMユーザID.
     */
    public static String userID = "";

    /**
     * GUMパスワード(暗号化済).
     */
    private static byte[] encryptedPass = new byte[0];

    /**
     * 共通鍵.
     */
    private static String key = "PLACEHOLDER_KEY";

    /**
     * 暗号アルゴリズム.
     */
    private static String algo = "Blowfish";

    /**
     * GUM IP.
     */
    public static String[] gumIP = { "192.168.0.16", "192.168.0.17" };

    /**
     * 現時点で使用するGUM IPのインデックス.
     */
    private static int gumIndex = 0;

    /**
     * GUM IPインデックス 0 = CTL1.
     */
    private static final int gumIndexCtl1 = 0;

    /**
     * GUM IPインデックス 1 = CTL2.
     */
    private static final int gumIndexCtl2 = 1;

    /**
     * セッションID.
     */
    private static String sessionID = null;

    /**
     * 排他ロック時のインクリメンタルナンバー.
     */
    private static String incNum = null;

    /**
     * SUCCESS RETCODE.
     */
    public static final String[] SUCCESS_RETCODE = { "30762-200000", "30662-200000" };

    /**
     * GUMセッションIDを取得する。
     * @return String セッションID
     * @throws SJsdlException ログインに失敗した場合、例外がスローされる。
     */
    public static String getSessionID() throws SJsdlException {
        // A session is made only on first use or after logout has cleared it. login depends on
        // execute to store the Session-ID header, so if the server sends none, this returns null.
        if (sessionID == null) {
            // セッション確立
            login();
        }
        return sessionID;
    }

    /**
     * GUMデバイスとの排他ロックを取得する。
     *
     * @throws SJsdlException ロックに失敗した場合、例外がスローされる。
     */
    public static void lock(boolean isLock) throws SJsdlException {
        SJsdlLogUty.putLog(CLASSNAME, "lock", "Start(" + isLock + ")");
        // A lock request while incNum is already set returns at once, so repeated lock(true) calls
        // reuse the held number instead of sending another lock request.
        if (isLock && incNum != null) {
            SJsdlLogUty.putLog(CLASSNAME, "lock", "End.");
            return;
        }
        SJsdlGUMResponseData response = null;

        // Request作成
        SJsdlGUMRequestData request = new SJsdlGUMRequestData();
        request.setService("DKC");

        if (isLock) {
            request.setAction("lock");
        } else {
            request.setAction("release");
            // Release sends the stored number and clears incNum before the request goes out, so
            // the next lock(true) asks for a fresh lock even if this release fails. With no lock
            // held, a null incNumber is put into the map.
            request.getRequestMap().put("incNumber", incNum);
            incNum = null;
        }

        try {
            response = execute(request, getSessionID());

        } catch (SJsdlException e) {
            // SJsdlExceptions from execute, login or getSessionID, such as the 21041-007007
            // unauthorized error, pass through unchanged. Any other exception is mapped to
            // 21041-007006.
            throw e;
        } catch (Exception e) {
            e.printStackTrace();
            SJsdlLogUty.putError(CLASSNAME, "lock", "error occured", e);
            throw SJsdlFunctionManager.createException("21041-007006");
        }

        // The returned number is kept only on lock and only if it is a String. Otherwise incNum
        // stays null and the next lock(true) sends a new lock request.
        Object number = response.getResponseMap().get("incNumber");
        if (isLock && number instanceof String) {
            incNum = (String) number;
        }
        SJsdlLogUty.putLog(CLASSNAME, "lock", "End.");
    }

    /**
     * 作業で使用するGUM IPを変更する。
     *
     * @param index
     *            IPインデックス
     */
    public static void changeGUMIndex(int index) throws SJsdlException {
        SJsdlLogUty.putLog(CLASSNAME, "login", "Start.");
        // 既にセッションを開設している場合は、クローズ
        logout();

        // GUM IPの変更
        gumIndex = index;
        SJsdlLogUty.putLog(CLASSNAME, "login", "End.");
    }

    /**
     * GUMユーザで、GUM STDへ接続する。
     */
    public static void login() throws SJsdlException {
        SJsdlLogUty.putLog(CLASSNAME, "login", "Start.");

        // Request作成
        SJsdlGUMRequestData request = new SJsdlGUMRequestData();
        request.setService("Auth");
        request.setAction("login");
        request.getRequestMap().put("userId", userID);
        // パスワードを復号化
        try {
            // The password is decrypted again on every login. A decryption failure ends the login
            // with a code-less exception before any request is sent.
            request.getRequestMap().put("password", createPassword());
        } catch (Exception e) {
            e.printStackTrace();
            SJsdlLogUty.putError(CLASSNAME, "login", "error occured", e);
            throw SJsdlFunctionManager.createException();
        }

        // ネットワーク通信でエラーが発生した場合、インデックスを変更してもう一度リクエスト
        try {
            // A null session makes execute store the Session-ID header from this response. The
            // login return code itself is not checked here.
            execute(request, null);

        } catch (Exception e) {
            // Any exception, including the 21041-007007 unauthorized error, triggers one retry on
            // the other controller: index 0 becomes 1 and index 1 becomes 0. changeGUMIndex's
            // logout does nothing if no session was stored.
            int index = 0;
            if (gumIndex == gumIndexCtl1) {
                index = gumIndexCtl2;
            } else {
                index = gumIndexCtl1;
            }
            e.printStackTrace();
            SJsdlFunctionManager.putError(CLASSNAME, "login", "Switch GUM Index(" + index + ")", e);
            changeGUMIndex(index);

            try {
                execute(request, null);

            } catch (Exception e2) {
                // After the second failure the index goes back to controller 0, whichever
                // controller was tried first, so the next login starts there.
                changeGUMIndex(gumIndexCtl1);
                SJsdlLogUty.putError(CLASSNAME, "login", "error occured", e2);
                throw SJsdlFunctionManager.createException("21041-007006");
            }
        }
        SJsdlLogUty.putLog(CLASSNAME, "login", "End.");
    }

    /**
     * GUM STDよりログオフする。
     */
    public static void logout() {
        SJsdlLogUty.putLog(CLASSNAME, "logout", "Start.");

        // With no session there is nothing to close, so no request is sent.
        if (sessionID == null) {
            SJsdlLogUty.putLog(CLASSNAME, "logout", "End(NOP).");
            return;
        }

        // Request作成
        SJsdlGUMRequestData request = new SJsdlGUMRequestData();
        request.setService("Auth");
        request.setAction("logout");

        try {
            // sessionID is non-null here, so getSessionID returns it without logging in again.
            execute(request, getSessionID());

        } catch (Exception e) {
            e.printStackTrace();
            SJsdlLogUty.putError(CLASSNAME, "logout", "error occured", e);
        }
        // The session is cleared even when the logout request failed, so the next getSessionID
        // always performs a new login.
        sessionID = null;

        SJsdlLogUty.putLog(CLASSNAME, "logout", "End.");
        return;
    }

    /**
     * GUMへリクエストを行う。
     *
     * @param request
     *            リクエスト情報
     */
    public static SJsdlGUMResponseData gumRequest(SJsdlGUMRequestData request) throws SJsdlException {
        SJsdlLogUty.putLog(CLASSNAME, "gumRequest", "Start.");
        SJsdlGUMResponseData response = null;

        try {
            // getSessionID may log in first. Its failures are SJsdlExceptions and are rethrown as
            // they are.
            response = execute(request, getSessionID());

        } catch (SJsdlException e) {
            throw e;
        } catch (Exception e) {
            e.printStackTrace();
            SJsdlLogUty.putError(CLASSNAME, "gumRequest", "error occured", e);
            throw SJsdlFunctionManager.createException("21041-007006");
        }

        // 無事終了時以外の場合、ロックのリリースとログアウトを行う
        String returnCode = response.getReturnCode();

        boolean exist = false;
        // A null or unknown return code matches neither entry and counts as a failure.
        for (String successCode : SUCCESS_RETCODE) {
            if (successCode.equals(returnCode)) {
                exist = true;
            }
        }

        if (!exist) {
            SJsdlLogUty.putLog(CLASSNAME, "gumRequest", "Irregal ReturnCode:" + returnCode);
            // Release and logout are each caught on their own, so a failed release still lets
            // logout run, and 21041-007006 is thrown either way. Release runs first because it
            // needs the still-open session.
            try {
                lock(false);
            } catch (Exception e) {
                e.printStackTrace();
                SJsdlLogUty.putError(CLASSNAME, "gumRequest", "error occured", e);
            }
            try {
                logout();
            } catch (Exception e) {
                e.printStackTrace();
                SJsdlLogUty.putError(CLASSNAME, "gumRequest", "error occured", e);
            }
            throw SJsdlFunctionManager.createException("21041-007006");
        }

        SJsdlLogUty.putLog(CLASSNAME, "gumRequest", "End.");

        return response;
    }

    /**
     * GUMにHTTPPOSTを実行する。
     *
     * @param request
     *            送信電文
     * @param sessionID
     *            セッションID
     * @return response 応答電文
     */
    private static SJsdlGUMResponseData execute(SJsdlGUMRequestData request, String sessionID) throws Exception {
        SJsdlLogUty.putLog(CLASSNAME, "execute", "Start.");

        SJsdlGUMResponseData response = null;

        // リクエストをJSON文字列にする
        String jsonStr = request.getJSONData();

        // 接続
        URLConnection con = null;
        // The connection targets the controller selected by gumIndex at this moment and carries
        // the given session, if any.
        con = createSSLConnection(jsonStr, sessionID);
        con.connect();

        // POST
        doPOST(jsonStr, con.getOutputStream());

        Map headerField = con.getHeaderFields();

        boolean sessionOK = true;
        // Matches any value containing "Unauthorized", such as "401 Unauthorized". Only a response
        // header literally named "Status" is inspected, not the HTTP status line, which the header
        // map stores under a null key.
        Pattern pt = Pattern.compile(".*Unauthorized.*");

        for (Iterator itr = headerField.keySet().iterator(); itr.hasNext();) {
            String key = (String) itr.next();
            // セッションIDの値はログに出さない
            SJsdlLogUty.putLog(CLASSNAME, "execute", key + ": " + ("Session-ID".equals(key) ? "****" : headerField.get(key)));
            if ("Status".equals(key)) {
                for (String status : (List<String>) headerField.get(key)) {
                    Matcher m = pt.matcher(status);
                    if (m.matches()) {
                        sessionOK = false;
                    }
                }
            }
        }

        if (!sessionOK) {
            // This is thrown before the session is captured or the body is read. sessionID is left
            // as it was and is not cleared here.
            throw SJsdlFunctionManager.createException("21041-007007");
        }

        // A session is captured only when the call was made without one, which is the login path.
        // Only the first Session-ID value is used.
        if (sessionID == null && headerField.get("Session-ID") != null && ((List) headerField.get("Session-ID")).size() > 0) {
            SJsdlGumConnectionManager.sessionID = (String) ((List) headerField.get("Session-ID")).get(0);
        }

        // レスポンスの取り込み
        response = new SJsdlGUMResponseData();
        // JISAutoDetect lets the reader pick among Japanese encodings. Each body line is passed to
        // setJSONData separately, in order.
        BufferedReader br = new BufferedReader(new InputStreamReader(con.getInputStream(), "JISAutoDetect"));
        for (String line = br.readLine(); null != line; line = br.readLine()) {
            SJsdlLogUty.putLog(CLASSNAME, "execute", "Response:" + line);
            response.setJSONData(line);
        }
        SJsdlLogUty.putLog(CLASSNAME, "execute", "End.");
        return response;
    }

    /**
     * SSL接続に必要なConnectionを作成する。
     *
     * @param jsonStr
     *            JSON文字列 (リクエスト文字列)
     * @param sessionID
     *            セッションID
     * @return HttpsURLConnection HTTPS接続用Connection
     * @throws IOException
     *             入出力ストリーム異常
     */
    private static HttpsURLConnection createSSLConnection(String jsonStr, String sessionID) throws Exception {
        SJsdlLogUty.putLog(CLASSNAME, "createSSLConnection", "Start.");

        HttpsURLConnection con = null;
        URL url = new URL("https://" + gumIP[gumIndex] + "/cgi-bin/easygui.cgi");
        con = (HttpsURLConnection) url.openConnection();
        con.setSSLSocketFactory(createNoCheckSSLFactory());
        con.setHostnameVerifier(new HostnameVerifier() {
            public boolean verify(String hostname, SSLSession session) {
                return true;
            }
        });
        con.setRequestMethod("POST");
        con.setDoOutput(true);
        // Redirects are not followed, so a redirect response reaches execute as it is.
        con.setInstanceFollowRedirects(false);
        con.setRequestProperty("Accept-Language", "ja-JP,en;q=0.7,en-US;q=0.3");
        con.setRequestProperty("Content-Length", Integer.toString(jsonStr.length()));
        con.setRequestProperty("Accept", "text/html,application/xhtml+xml,application/xml;q=0.9,*/*;q=0.8");

        // Only calls that already have a session send this header. login passes null and so gets a
        // new session.
        if (sessionID != null) {
            con.setRequestProperty("Session-ID", sessionID);
        }

        SJsdlLogUty.putLog(CLASSNAME, "createSSLConnection", "End.");
        return con;
    }

    /**
     * 接続に必要なConnectionを作成する。
     *
     * @param jsonStr
     *            JSON文字列 (リクエスト文字列)
     * @param sessionID
     *            セッションID
     * @return HttpURLConnection HTTP接続用Connection
     * @throws IOException
     *             入出力ストリーム異常
     */
    private static HttpURLConnection createConnection(String jsonStr, String sessionID) throws Exception {
        SJsdlLogUty.putLog(CLASSNAME, "createConnection", "Start.");
        HttpURLConnection con = null;
        URL url = new URL("http://" + gumIP[gumIndex] + "/cgi-bin/easygui.cgi");
        con = (HttpURLConnection) url.openConnection();
        con.setRequestMethod("POST");
        con.setDoOutput(true);
        con.setInstanceFollowRedirects(false);
        con.setRequestProperty("Accept-Language", "ja-JP,en;q=0.7,en-US;q=0.3");
        con.setRequestProperty("Content-Length", Integer.toString(jsonStr.length()));
        con.setRequestProperty("Accept", "text/html,application/xhtml+xml,application/xml;q=0.9,*/*;q=0.8");

        if (sessionID != null) {
            con.setRequestProperty("Session-ID", sessionID);
        }

        SJsdlLogUty.putLog(CLASSNAME, "createConnection", "End.");
        return con;
    }

    /**
     * GUM STDにPOSTデータを投げる。
     *
     * @param jsonStr
     *            JSONデータ
     * @param os
     *            OutputStream
     * @throws IOException
     *             PrintWriterの作成時にIOExceptionが発生した場合
     */
    private static void doPOST(String jsonStr, OutputStream os) throws Exception {
        SJsdlLogUty.putLog(CLASSNAME, "doPOST", "Start.");
        PrintWriter writer = new PrintWriter(new BufferedWriter(new OutputStreamWriter(os, "utf-8")));
        writer.print(jsonStr);
        // close flushes the buffered UTF-8 text and closes the request stream. Without it the body
        // may never reach the server before the response is read.
        writer.close();
        SJsdlLogUty.putLog(CLASSNAME, "doPOST", "End.");
    }

    /**
     * 証明書のチェックをせずに接続ためのSSLSocketFactoryを作成する。
     *
     * @return SSLSocketFactory SSL接続用SocketFactory
     */
    private static SSLSocketFactory createNoCheckSSLFactory() throws Exception {
        TrustManager[] trustAllCerts = new TrustManager[] { new X509TrustManager() {
            @Override
            public void checkClientTrusted(java.security.cert.X509Certificate[] certs, String authType) throws java.security.cert.CertificateException {
            }

            @Override
            public void checkServerTrusted(java.security.cert.X509Certificate[] certs, String authType) throws java.security.cert.CertificateException {
            }

            @Override
            public java.security.cert.X509Certificate[] getAcceptedIssuers() {
                return null;
            }
        } };
        SSLContext sslcontext = SSLContext.getInstance("SSL");
        sslcontext.init(null, trustAllCerts, new java.security.SecureRandom());
        return sslcontext.getSocketFactory();
    }

    /**
     * パスワードを暗号化する。
     *
     * @param pass パスワード
     */
    public static void setEncryptedPass(String pass) throws Exception {
        // 共通鍵を生成
        SecretKeySpec key_spec = new SecretKeySpec(key.getBytes(), algo);
        // Cipherのインスタンス生成
        Cipher encrypter = Cipher.getInstance(algo);
        // 暗号化を指定して初期化
        encrypter.init(Cipher.ENCRYPT_MODE, key_spec);
        // 暗号化
        byte[] enc = encrypter.doFinal(pass.getBytes());
        // These bytes are what createPassword decrypts on each login. createPassword names
        // "Blowfish" directly instead of using algo, so the two stay compatible only while algo is
        // "Blowfish".
        encryptedPass = enc;
    }

    /**
     * パスワードを復号化する。
     *
     * @return パスワード文字列
     */
    public static String createPassword() throws Exception {
        // 共通鍵を生成
        SecretKeySpec key_spec = new SecretKeySpec(key.getBytes(), algo);
        // Cipherのインスタンス生成
        Cipher encrypter = Cipher.getInstance("Blowfish");
        // 復号化を指定して初期化
        encrypter.init(Cipher.DECRYPT_MODE, key_spec);
        // 復号化
        byte[] dec = encrypter.doFinal(encryptedPass);
        // パスワード作成
        return new String(dec);
    }

    /**
     * 接続先情報の設定を行う。
     * @param unit ユニット情報 (GUMアドレス、ユーザID、パスワード)
     */
    public static void setConnectInfo(SJsdlUnitData unit) throws Exception {
        SJsdlLogUty.putLog(CLASSNAME, "setGUMConnectInfo", "Start.");

        // The old session is closed against the old addresses before gumIP is replaced. gumIndex
        // is kept, so the next login uses whichever controller index was active.
        logout();

        // アドレス情報
        String[] str = { "", "" };
        // Each controller entry gets the same rule. "Identifier" and "IPv4" values are used as
        // given, and any other type, including null, is put in brackets.
        if ("Identifier".equals(unit.getGumIPType(gumIndexCtl1))) {
            str[gumIndexCtl1] = unit.getGumIP(gumIndexCtl1);
        } else if ("IPv4".equals(unit.getGumIPType(gumIndexCtl1))) {
            str[gumIndexCtl1] = unit.getGumIP(gumIndexCtl1);
        } else {
            str[gumIndexCtl1] = "[" + unit.getGumIP(gumIndexCtl1) + "]";
        }
        if ("Identifier".equals(unit.getGumIPType(gumIndexCtl2))) {
            str[gumIndexCtl2] = unit.getGumIP(gumIndexCtl2);
        } else if ("IPv4".equals(unit.getGumIPType(gumIndexCtl2))) {
            str[gumIndexCtl2] = unit.getGumIP(gumIndexCtl2);
        } else {
            str[gumIndexCtl2] = "[" + unit.getGumIP(gumIndexCtl2) + "]";
        }

        // The whole array is replaced, so gumIP always holds exactly two entries, for index 0 and
        // index 1.
        gumIP = str;

        userID = unit.getUserID();
        // Encryption errors propagate out of this method. By then gumIP and userID are already
        // updated and the old session is closed.
        setEncryptedPass(unit.getPass());

        SJsdlLogUty.putLog(CLASSNAME, "setGUMConnectInfo", "finish.");
    }
}
