// Stand-in for Oracle Platform Security Services (OPSS): only what com.raldevik.oraclewallet calls.
package oracle.security.jps.internal.policystore;

import java.security.Policy;

public class JavaPolicyProvider extends Policy
{
}
