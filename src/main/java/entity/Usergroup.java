package entity;

public class Usergroup {
}
