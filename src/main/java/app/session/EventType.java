package app.session;

import t6.f_2;

/**
 * The number from e() is fixed per constant, so reordering the constants does not change it.
 */
public enum EventType implements f_2 {
    EVENT_TYPE_UNKNOWN(0),
    SESSION_START(1);
    
    
    private final int number;
    
    private EventType(int number) {
        this.number = number;
    }
    
    @Override
    public int e() {
        return this.number;
    }
}
