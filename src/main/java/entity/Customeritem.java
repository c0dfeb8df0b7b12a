package entity;

public class Customeritem {
}
