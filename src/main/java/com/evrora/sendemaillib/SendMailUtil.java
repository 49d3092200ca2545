/*
 * Sends a plain-text message over SMTP with authentication and STARTTLS, using the static sender,
 * recipients, subject and server settings. send builds the session properties, a MIME message
 * holding one text part, connects with USER and PWD, and delivers to every TO and CC address. Any
 * failure is printed and not passed to the caller. main sends one fixed text through send.
 */
package com.evrora.sendemaillib;

import java.util.Properties;

import javax.mail.BodyPart;
import javax.mail.Message;
import javax.mail.Multipart;
import javax.mail.Session;
import javax.mail.Transport;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeBodyPart;
import javax.mail.internet.MimeMessage;
import javax.mail.internet.MimeMultipart;

/**
 * 发邮件的工具类
 */
public class SendMailUtil {

    /**
     * These settings are mutable statics, so changing them affects every later send.
     */
    static String USER = "sender@mail.example"; // 发件人登录账号，同邮箱地址
    static String FROM = "sender@mail.example";// 发件人地址
    /**
     * Each entry is parsed into an InternetAddress; an empty array leaves only the CC copy.
     */
    static String[] TOS = new String[]{"receiver@mail.example"};// 收件人地址
    static String PWD = "YOUR_SMTP_AUTH_CODE";// 如果是qq邮箱可以使用安全码
    static String SUBJECT = "安食智厨日志";// 邮件主题
    static String HOST = "smtp.qq.com";// qq邮箱 smtp服务器地址
    static String PORT = "587";


    public static void send(String content) {
        Properties props = new Properties();
        // The settings sendmail.host / sendmail.port (system properties) replace the server, e.g. by a local one.
        props.setProperty("mail.smtp.port", System.getProperty("sendmail.port", PORT));
        //qq邮箱服务器地址
        props.put("mail.smtp.host", System.getProperty("sendmail.host", HOST));
        //使用smtp身份验证
        props.put("mail.smtp.auth", "true");
        //启用STARTTLS加密连接
        props.put("mail.smtp.starttls.enable", "true");
        Session session = Session.getInstance(props);
        // Debug mode prints the whole SMTP exchange to standard output.
        session.setDebug(true);
        MimeMessage message = new MimeMessage(session);
        try {
            message.setFrom(new InternetAddress(FROM));
            InternetAddress[] address = new InternetAddress[TOS.length];
            for (int i = 0; i < TOS.length; i++) {
                address[i] = new InternetAddress(TOS[i]);
            }
            // The sender is also added as CC, so getAllRecipients at sending time returns the TO
            // list plus FROM.
            message.addRecipients(Message.RecipientType.TO, address);
            //抄送给发件人自己
            message.addRecipients(MimeMessage.RecipientType.CC, InternetAddress.parse(FROM));
            message.setSubject(SUBJECT);
            Multipart mp = new MimeMultipart();

            //设置邮件正文
            BodyPart text = new MimeBodyPart();
            text.setText(content);

            mp.addBodyPart(text);
            //设置邮件内容
            message.setContent(mp);

            // Updates the message headers from the content set above before it is sent.
            message.saveChanges();
            //根据Session获取邮件传输对象
            Transport transport = session.getTransport("smtp");
            try {
                // The host is read back from props, so a sendmail.host override applies here too;
                // the port comes from mail.smtp.port.
                transport.connect(props.getProperty("mail.smtp.host"), USER, PWD);
                transport.sendMessage(message, message.getAllRecipients());
            } finally {
                // Closing in finally frees the connection even when the send throws.
                transport.close();
            }

        } catch (Exception e) {
            // Address, connection and send errors all end here, so send returns normally whether
            // or not the mail went out.
            e.printStackTrace();
        }

    }


    public static void main(String args[]) {
        send("mongo连接池出异常了！！！！！");
    }
}
