/*
 * Declares a class with no fields, methods or persistence mapping.
 */
package entity;

public class Shipper {
}
