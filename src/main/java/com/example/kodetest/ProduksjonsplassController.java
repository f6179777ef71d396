/*
 * Exposes the repository over HTTP. One GET returns all rows, another returns one row by id
 * wrapped in a list, and a POST accepts a raw body. Each endpoint allows cross-origin calls only
 * from the origin in the cross.origin.url property.
 */
package com.example.kodetest;

import java.util.ArrayList;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.HttpStatus;
import org.springframework.http.ResponseEntity;
import org.springframework.web.bind.annotation.CrossOrigin;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RestController;
import org.springframework.web.server.ResponseStatusException;

@RestController
public class ProduksjonsplassController {

    /**
     * Field injection supplies the repository, which is the controller's only state.
     */
    @Autowired
    private ProduksjonsplassRepository produksjonsplassRepository;

    @CrossOrigin(origins = "${cross.origin.url}")
    @GetMapping("/produksjonsplass")
    public ResponseEntity<List<Produksjonsplass>> getProduksjonsplass(){

        // Returns every row in one response with no paging; an empty table yields an empty JSON
        // array.
        return ResponseEntity.ok(produksjonsplassRepository.findAll());
    }

    @CrossOrigin(origins = "${cross.origin.url}")
    @GetMapping("/produksjonsplass/{id}")
    public ResponseEntity<List<Produksjonsplass>> getProduksjonsplass(@PathVariable(name = "id") Long id){
        // Wrapping the single row in a list gives this endpoint the same JSON shape as the list
        // endpoint.
        List<Produksjonsplass> pplass = new ArrayList<>();
        // Answers 404 Not Found when no row has this id; otherwise the list holds exactly one item.
        pplass.add(produksjonsplassRepository.findById(id).orElseThrow(() -> new ResponseStatusException(HttpStatus.NOT_FOUND)));
        return ResponseEntity.ok(pplass);
    }

    @CrossOrigin(origins = "${cross.origin.url}")
    @PostMapping("/registrerforflytning")
    public ResponseEntity<String> registrerForflytning(@RequestBody String jsonBody){
        // The body stays an unparsed string and is only printed to standard output; nothing is
        // stored.
        System.out.println(jsonBody);
        // Answers 200 with a fixed message whatever the body holds.
        return ResponseEntity.ok("Registrert forflytning");
    }
}
