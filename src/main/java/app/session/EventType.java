package app.session;

import t6.NumberedEnum;

/**
 * The number from getNumber() is fixed per constant, so reordering the constants does not change it.
 */
public enum EventType implements NumberedEnum {
    EVENT_TYPE_UNKNOWN(0),
    SESSION_START(1);
    
    
    private final int number;
    
    private EventType(int number) {
        this.number = number;
    }
    
    @Override
    public int getNumber() {
        return this.number;
    }
}
