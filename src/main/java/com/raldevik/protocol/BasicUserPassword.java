/*
 * Immutable user name and password pair, kept exactly as passed in, nulls included.
 */
package com.raldevik.protocol;

public class BasicUserPassword implements UserPasswordCredentials
{
  private final String userName;
  private final String password;

  public BasicUserPassword(String userName, String password)
  {
    this.userName = userName;
    this.password = password;
  }

  public String getUserName()
  {
    return userName;
  }

  public String getPassword()
  {
    return password;
  }
}
