// Stand-in for the passport chip and its verification service (a device and the service behind
// it, not rebuilt): the chip refuses access data whose dates are not yyMMdd, as a real chip
// refuses a wrong access key; the service answers a fresh request id for what was read.
package com.passport.standin;

import android.nfc.Tag;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.UUID;

public class PassportChip {

    public static byte[] read(Tag tag, String num, String birth, String expire) throws IOException {
        SimpleDateFormat format = new SimpleDateFormat("yyMMdd");
        format.setLenient(false);
        try {
            if (birth.length() != 6 || expire.length() != 6) {
                throw new ParseException(birth + "/" + expire, 0);
            }
            format.parse(birth);
            format.parse(expire);
        } catch (ParseException e) {
            throw new IOException("护照芯片拒绝访问: 访问数据错误");
        }
        return (num + birth + expire).getBytes(StandardCharsets.UTF_8);
    }

    public static String verify(byte[] chipData) {
        return UUID.randomUUID().toString();
    }
}
