/*
 * Tests ChannelReader.readChannel on temporary files made of 300 filler bytes plus a built tail.
 * The tail holds an optional checksum block, the begin marker, the DES-encrypted channel name and
 * the end marker. A valid tail gives the name with "ix" in front. Each broken part gives its own
 * error code, which these tests pin down.
 */
package com.ixbevan.channel;

import static org.junit.Assert.assertEquals;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ChannelReaderTest implements MagicMarkers {

  private static byte[] encrypt(String channel) throws Exception {
    Cipher cipher = Cipher.getInstance("DES/ECB/PKCS5Padding");
    // Uses the same cipher settings that ChannelCipher decrypts with.
    cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec("I!1l#oO0".getBytes("UTF-8"), "DES"));
    return cipher.doFinal(channel.getBytes("UTF-8"));
  }

  /** [checksum chars minus 96][CHECKSUM_MAGIC] when checksum is given, then the parts. */
  private static byte[] tail(String checksum, byte[]... parts) throws Exception {
    ByteArrayOutputStream out = new ByteArrayOutputStream();
    if (checksum != null) {
      for (char c : checksum.toCharArray()) {
        // Each checksum character is stored shifted down by 96, e.g. 'a' becomes 1 and '0' becomes
        // -48; write keeps only the low 8 bits.
        out.write(c - 96);
      }
      out.write(CHECKSUM_MAGIC);
    }
    for (byte[] part : parts) {
      out.write(part);
    }
    return out.toByteArray();
  }

  /** A packed file: 300 filler bytes, then the tail. */
  private static String file(byte[] tail) throws Exception {
    File file = File.createTempFile("game", ".apk");
    file.deleteOnExit();
    // The filler means the tail never starts at offset 0 of the file.
    byte[] filler = new byte[300];
    Arrays.fill(filler, (byte) 'Z');
    ByteArrayOutputStream out = new ByteArrayOutputStream();
    out.write(filler);
    out.write(tail);
    Files.write(file.toPath(), out.toByteArray());
    return file.getPath();
  }

  @Test
  public void readsTheChannelFromTheTail() throws Exception {
    // The checksum is the MD5 of the plain name, and here it matches, so the read succeeds.
    String path = file(tail(ChannelChecksum.compute("google_play"), BEGIN_MAGIC, encrypt("google_play"), END_MAGIC));
    assertEquals("ixgoogle_play", ChannelReader.readChannel(path));
    // The String and File overloads must give the same answer.
    assertEquals("ixgoogle_play", ChannelReader.readChannel(new File(path)));
    // without the checksum block the check is skipped
    assertEquals("ixhuawei", ChannelReader.readChannel(file(tail(null, BEGIN_MAGIC, encrypt("huawei"), END_MAGIC))));
  }

  @Test
  public void readerCodes() throws Exception {
    // A tail that is empty leaves only filler, which gives the default channel rather than an
    // error.
    assertEquals("ixdefault", ChannelReader.readChannel(file(new byte[0])));
    // The checksum of "other" does not match the decrypted "google_play".
    assertEquals("err01", ChannelReader.readChannel(file(tail(ChannelChecksum.compute("other"), BEGIN_MAGIC,
        encrypt("google_play"), END_MAGIC))));
    // The begin marker is missing.
    assertEquals("err08", ChannelReader.readChannel(file(tail(null, encrypt("google_play"), END_MAGIC))));
    // Nothing lies between the markers.
    assertEquals("err05", ChannelReader.readChannel(file(tail(null, BEGIN_MAGIC, END_MAGIC))));
    // Seven bytes are not a whole 8-byte DES block, so decryption cannot succeed.
    assertEquals("err10", ChannelReader.readChannel(file(tail(null, BEGIN_MAGIC, new byte[] {1, 2, 3, 4, 5, 6, 7}, END_MAGIC))));
    char[] longName = new char[91];
    Arrays.fill(longName, 'a');
    // A 91-character name is rejected for its length.
    assertEquals("err06", ChannelReader.readChannel(file(tail(null, BEGIN_MAGIC, encrypt(new String(longName)), END_MAGIC))));
    // A name that contains a space is rejected.
    assertEquals("err07", ChannelReader.readChannel(file(tail(null, BEGIN_MAGIC, encrypt("google play"), END_MAGIC))));

    File small = File.createTempFile("small", ".apk");
    small.deleteOnExit();
    Files.write(small.toPath(), new byte[180]);
    // A 180-byte file gets a different default from the 300-byte files above.
    assertEquals("ixdefault1", ChannelReader.readChannel(small));
    // A path that does not exist.
    assertEquals("err02", ChannelReader.readChannel(new File(small.getParentFile(), "missing.apk")));
    assertEquals("err03", ChannelReader.readChannel((String) null));
    // A null path and an empty path give the same code.
    assertEquals("err03", ChannelReader.readChannel(""));
  }
}
