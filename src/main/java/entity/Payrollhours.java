/*
 * Declares an empty class with no fields or behaviour.
 */
package entity;

public class Payrollhours {
}
