package request;

/**
 * A completed request's response parameters, handed to the app.callback2 callbacks; they name
 * no member of it.
 */
public class ResponseParams {
}
