/*
 * Checked exception base in which each subclass reports its fault code as an
 * Enums.IServiceException through getFaultEnum.
 */
package au.com.lannelio.easywsdl;

public abstract class BaseFaultContractException extends Exception {

    public BaseFaultContractException() {
        super();
    }

    public BaseFaultContractException(String message) {
        super(message);
    }

    public abstract Enums.IServiceException getFaultEnum();

}
