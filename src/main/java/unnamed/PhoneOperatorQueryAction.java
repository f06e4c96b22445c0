package unnamed;

/** A phone-operator action that HomePageComponent adds; see UnhandledHomePageAction. */
public class PhoneOperatorQueryAction extends UnhandledHomePageAction {
}
