package crypto;

import com.google.crypto.tink.subtle.EngineFactory;
import com.google.crypto.tink.subtle.EngineWrapper;

import java.security.GeneralSecurityException;
import java.security.Provider;
import java.security.Security;
import java.util.ArrayList;
import java.util.List;

/**
 * Creates an engine through the given wrapper; its mode decides which Providers the code prefers.
 * <ul>
 *   <li>mode=0 means "use one of (GmsCore_OpenSSL, AndroidOpenSSL) if it works; otherwise, use the default Provider".</li>
 *   <li>mode=1 means "use the default Provider".</li>
 *   <li>any other mode means "use one of (GmsCore_OpenSSL, AndroidOpenSSL, Conscrypt) if it works; otherwise, throw an
 *       exception."</li>
 * </ul>
 */
public final class ProviderFallback {
    public final int mode;
    public final EngineWrapper wrapper;

    public ProviderFallback(EngineWrapper wrapper, int mode) {
        this.mode = mode;
        this.wrapper = wrapper;
    }

    /**
     * Mode 0 and every value other than 1 try named Providers first; only mode 1 goes straight to
     * the default lookup, which passes a null Provider.
     */
    public Object createEngine(String algorithm) throws GeneralSecurityException {
        switch (mode) {
            case 0:
                return encapsulateCreateEngine(algorithm);
            case 1:
                return wrapper.getInstance(algorithm, null);
            default:
                return subtleCreateEngine(algorithm);
        }
    }

    /**
     * Providers not installed in Security are skipped. If none is installed, or every one fails,
     * the default Provider is used, so failures of preferred Providers never reach the caller.
     */
    private Object encapsulateCreateEngine(String algorithm) throws GeneralSecurityException {
        Object engine;

        // First try to use preferred Providers, if available.
        String[] preferredProviders = {"GmsCore_OpenSSL", "AndroidOpenSSL"};
        EngineFactory factory = EngineFactory.b;
        List<Provider> preferredProviderList = new ArrayList<>();
        for (String preferredProviderName : preferredProviders) {
            Provider p = Security.getProvider(preferredProviderName);
            if (p != null) {
                preferredProviderList.add(p);
            }
        }

        Exception ex = null;
        // List order sets precedence: GmsCore_OpenSSL is tried before AndroidOpenSSL.
        for (Provider p : preferredProviderList) {
            try {
                engine = wrapper.getInstance(algorithm, p);
            } catch (Exception e) {
                if (ex == null) {
                    ex = e;
                }
                continue;
            }
            return engine;
        }

        // Fall back to the default Provider.
        return wrapper.getInstance(algorithm, null);
    }

    /**
     * Unlike mode 0, this has no default fallback. If none of the three is installed, ex stays
     * null and the thrown exception has no cause.
     */
    private Object subtleCreateEngine(String algorithm) throws GeneralSecurityException {
        // We choose first Provider that successfully generates an Engine for the given algorithm, from the
        // following list:

        String[] preferredProviders = {"GmsCore_OpenSSL", "AndroidOpenSSL", "Conscrypt"};
        EngineFactory factory = EngineFactory.b;
        List<Provider> preferredProviderList = new ArrayList<>();
        for (String preferredProviderName : preferredProviders) {
            Provider p = Security.getProvider(preferredProviderName);
            if (p != null) {
                preferredProviderList.add(p);
            }
        }

        Exception ex = null;
        for (Provider p : preferredProviderList) {
            try {
                return wrapper.getInstance(algorithm, p);
            } catch (Exception e) {
                // Only the first failure is kept as the cause; later ones are dropped.
                if (ex == null) {
                    ex = e;
                }
                continue;
            }
        }

        throw new GeneralSecurityException("No good Provider found.", ex);
    }
}
