// Stand-in for the mtop SDK's HTTP method choice (mtopsdk.mtop.domain.MethodEnum).
package mtopsdk.mtop.domain;

public enum MethodEnum {
    GET, POST, HEAD, PATCH
}
