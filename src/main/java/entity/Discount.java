package entity;

public class Discount {
}
