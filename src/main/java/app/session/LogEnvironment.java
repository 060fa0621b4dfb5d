package app.session;

import t6.f_2;

/**
 * Each constant carries an explicit number from e(), so the declaration order does not decide the
 * value.
 */
public enum LogEnvironment implements f_2 {
    LOG_ENVIRONMENT_UNKNOWN(0),
    LOG_ENVIRONMENT_AUTOPUSH(1),
    LOG_ENVIRONMENT_STAGING(2),
    LOG_ENVIRONMENT_PROD(3);
    
    
    private final int number;
    
    private LogEnvironment(int number) {
        this.number = number;
    }
    
    @Override
    public int e() {
        return this.number;
    }
}
