package oracle.jdeveloper.javamodeler.validator;

import oracle.jdeveloper.javamodeler.exception.JavaAlertData;
import oracle.jdeveloper.javamodeler.exception.JavaModelerException;

public class ValidationResult
{
    private JavaModelerException _exception;
    
    /*
    *  Add the JavaAlertData to the Exception. There will be only one 
    *  alert in Exception because one alert is sufficient to show that the validation fails.
    */
    public void addAlert(JavaAlertData alertData)
    {
        // Alerts after the first are dropped, so the order of checks in a validator decides which
        // alert is reported.
        if(_exception == null){
            _exception = new JavaModelerException(alertData);
        }
    }
    
    public boolean isValid()
    {
        // This stays true until the first alert is added; getAlert returns null while it holds.
        return (_exception == null);
    }
    
    public JavaModelerException getAlert()
    {
        return _exception;
    }
}
