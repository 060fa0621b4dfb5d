// Stand-in for the protobuf enum interface of Firebase Sessions: the constant's number.
package t6;

public interface NumberedEnum {
    int getNumber();
}
