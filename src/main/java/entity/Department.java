package entity;

public class Department {
}
