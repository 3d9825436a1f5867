/*
 * Declares native entry points for a password check, a host event log fetch and a test call. Their
 * library must already be loaded before any of them is called, or they throw UnsatisfiedLinkError.
 * test() first calls TestJNI with a message, then runs CheckUserPassword twice for the same user
 * name with two different passwords. It prints each result through cdebug and treats 0 as a failed
 * login and any other value as success.
 */
package draderix.raidscape.main;

import draderix.raidscape.util.OemMessages;
import draderix.raidscape.util.cdebug;

/**
 * This class is to test JNI.
 */

public class JNIlib
{
  public native int CheckUserPassword( String username, String password );

  private native void TestJNI(String inVec);

  public native boolean GetHostEventLogFile(String IP, int start, int end);

  /**
   * test simplest jni method
   */
  public void test()
  {
      TestJNI( OemMessages.getString("JNIlib_JNI_for_AlertProductFullName_daemon_started_!") );
      cdebug.println();
      cdebug.println("test simplest jni method");
      int iflag;
      String username = "ssconfig";
      String password = "PASSWORD_PLACEHOLDER";

      iflag =  CheckUserPassword( username, password );
      cdebug.println();
      cdebug.println("CheckUserPassword(\"" + username + "\", " + "\"" + password +"\")");
      if( iflag == 0 ) {
           cdebug.println("Return " + iflag + " Login failure.");
      } else {
           cdebug.println("Return " + iflag + " Login Success.");
      }

      // The second call changes only the password, so the two printed results can be compared.
      password = "nothing";
      iflag =  CheckUserPassword( username, password );
      cdebug.println("CheckUserPassword(\"" + username + "\", " + "\"" + password +"\")");
      if( iflag == 0 ) {
           cdebug.println("Return " + iflag + " Login failure.");
      } else {
           cdebug.println("Return " + iflag + " Login Success.");
      }
  }

}
