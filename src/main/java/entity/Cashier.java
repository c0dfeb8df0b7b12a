/*
 * Declares an empty public class with no fields or methods.
 */
package entity;

public class Cashier {
}
