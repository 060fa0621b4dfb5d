package app.session;

import t6.NumberedEnum;

/**
 * Each constant carries an explicit number from getNumber(), so the declaration order does not decide the
 * value.
 */
public enum LogEnvironment implements NumberedEnum {
    LOG_ENVIRONMENT_UNKNOWN(0),
    LOG_ENVIRONMENT_AUTOPUSH(1),
    LOG_ENVIRONMENT_STAGING(2),
    LOG_ENVIRONMENT_PROD(3);
    
    
    private final int number;
    
    private LogEnvironment(int number) {
        this.number = number;
    }
    
    @Override
    public int getNumber() {
        return this.number;
    }
}
