// Stand-in for the mtop SDK's request/response data marker (mtopsdk.mtop.domain.IMTOPDataObject).
package mtopsdk.mtop.domain;

import java.io.Serializable;

public interface IMTOPDataObject extends Serializable {
}
