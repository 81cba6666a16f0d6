/* Stand-in for the AVOS (LeanCloud) AVException. */
package com.avos.avoscloud;

public class AVException extends Exception {
}
