// Stand-in for Oracle Platform Security Services (OPSS): only what com.raldevik.oraclewallet calls.
package oracle.security.jps;

/** Every call gives the one default context. */
public class JpsContextFactory
{
  private static final JpsContextFactory theFactory = new JpsContextFactory();
  private final JpsContext               defaultContext = new JpsContext();

  public static JpsContextFactory getContextFactory() throws JpsException
  {
    return theFactory;
  }

  /**
   * A fixed context; OPSS builds one from its jps-config.
   */
  public JpsContext getContext() throws JpsException
  {
    return defaultContext;
  }
}
