/*
 * Read-only view of a user name and its password.
 */
package com.raldevik.protocol;

public interface UserPasswordCredentials
{
  String getUserName();

  String getPassword();
}
