package entity;

public class Employee {
}
